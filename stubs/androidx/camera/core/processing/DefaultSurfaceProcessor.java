/* Stand-in for CameraX DefaultSurfaceProcessor (camera-core). */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DefaultSurfaceProcessor {
    private final DynamicRange dynamicRange;

    public DefaultSurfaceProcessor(DynamicRange dynamicRange) {
        this.dynamicRange = dynamicRange;
    }

    public static void a() {
    }

    public static void d(DefaultSurfaceProcessor processor, SurfaceRequest request) {
        request.willNotProvideSurface();
    }

    public static void e(CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
    }

    public static void f(DefaultSurfaceProcessor processor, AutoValue_DefaultSurfaceProcessor_PendingSnapshot snapshot) {
    }

    public static void h(DefaultSurfaceProcessor processor) {
    }

    public static void k(DefaultSurfaceProcessor processor, SurfaceOutput output) {
        output.close();
    }
}
