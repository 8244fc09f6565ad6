/* Stand-in for CameraX SurfaceProcessorWithExecutor (camera-core). */
package androidx.camera.core.processing;

import androidx.camera.Reached;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

public final class SurfaceProcessorWithExecutor {
    public static void a(SurfaceProcessorWithExecutor processor, SurfaceOutput output) {
        Reached.at("SurfaceProcessorWithExecutor.a", processor, output);
        output.close();
    }

    public static void b(SurfaceProcessorWithExecutor processor, SurfaceRequest request) {
        Reached.at("SurfaceProcessorWithExecutor.b", processor, request);
        request.willNotProvideSurface();
    }
}
