/* Stand-in for CameraX CameraUseCaseAdapter (camera-core): its placeholder preview provider gives no surface. */
package androidx.camera.core.internal;

import androidx.camera.core.SurfaceRequest;

public final class CameraUseCaseAdapter {
    public static void a(SurfaceRequest request) {
        request.willNotProvideSurface();
    }
}
