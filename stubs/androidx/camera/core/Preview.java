/* Stand-in for CameraX Preview (camera-core): holds the SurfaceProvider that gets the preview's surface requests. */
package androidx.camera.core;

import androidx.camera.Reached;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        // Only stores the provider, while CameraX Preview also sends it a SurfaceRequest once
        // bound.
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public void notifyReset() {
        Reached.at("Preview.notifyReset", this);
    }

    public static void a(SurfaceProvider surfaceProvider, SurfaceRequest request) {
        Reached.at("Preview.a", surfaceProvider, request);
        surfaceProvider.onSurfaceRequested(request);
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
