/* Stand-in for CameraX SurfaceProcessorNode (camera-core). */
package androidx.camera.core.processing;

import androidx.camera.Reached;

import androidx.camera.core.SurfaceRequest;
import java.util.Map;

public final class SurfaceProcessorNode implements Node {
    public static void b(Map outputs, SurfaceRequest.TransformationInfo transformationInfo) {
        Reached.at("SurfaceProcessorNode.b", outputs, transformationInfo);
    }

    public static void c(SurfaceProcessorNode node) {
        Reached.at("SurfaceProcessorNode.c", node);
    }
}
