/* Stand-in for CameraX ProcessingNode (camera-core). */
package androidx.camera.core.imagecapture;

import androidx.camera.Reached;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.processing.Node;

public class ProcessingNode implements Node {
    public static void a(ProcessingNode node, InputPacket packet) {
        Reached.at("ProcessingNode.a", node, packet);
    }

    public static void b(ProcessingRequest request, ImageProxy image) {
        Reached.at("ProcessingNode.b", request, image);
    }

    public static void c(ProcessingRequest request, ImageCapture.OutputFileResults results) {
        Reached.at("ProcessingNode.c", request, results);
    }

    public static void d(ProcessingNode node, InputPacket packet) {
        Reached.at("ProcessingNode.d", node, packet);
    }

    public static void e(ProcessingRequest request, ImageCaptureException exception) {
        Reached.at("ProcessingNode.e", request, exception);
    }

    public abstract static class InputPacket {
    }
}
