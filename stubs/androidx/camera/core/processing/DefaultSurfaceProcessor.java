/* Stand-in for CameraX DefaultSurfaceProcessor (camera-core). */
package androidx.camera.core.processing;

import androidx.camera.Reached;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DefaultSurfaceProcessor {
    private final DynamicRange dynamicRange;

    /**
     * Only stores the range, which nothing here reads. CameraX's constructor also starts its GL
     * thread and sets up the renderer.
     */
    public DefaultSurfaceProcessor(DynamicRange dynamicRange) {
        this.dynamicRange = dynamicRange;
    }

    public static void a() {
        Reached.at("DefaultSurfaceProcessor.a");
    }

    public static void d(DefaultSurfaceProcessor processor, SurfaceRequest request) {
        Reached.at("DefaultSurfaceProcessor.d", processor, request);
        request.willNotProvideSurface();
    }

    public static void e(CallbackToFutureAdapter.Completer completer) {
        Reached.at("DefaultSurfaceProcessor.e", completer);
        completer.set(null);
    }

    public static void f(DefaultSurfaceProcessor processor, AutoValue_DefaultSurfaceProcessor_PendingSnapshot snapshot) {
        Reached.at("DefaultSurfaceProcessor.f", processor, snapshot);
    }

    public static void h(DefaultSurfaceProcessor processor) {
        Reached.at("DefaultSurfaceProcessor.h", processor);
    }

    public static void k(DefaultSurfaceProcessor processor, SurfaceOutput output) {
        Reached.at("DefaultSurfaceProcessor.k", processor, output);
        output.close();
    }
}
