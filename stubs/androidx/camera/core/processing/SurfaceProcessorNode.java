/* Stand-in for CameraX SurfaceProcessorNode (camera-core). */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;
import java.util.Map;

public final class SurfaceProcessorNode implements Node {
    public static void b(Map outputs, SurfaceRequest.TransformationInfo transformationInfo) {
    }

    public static void c(SurfaceProcessorNode node) {
    }
}
