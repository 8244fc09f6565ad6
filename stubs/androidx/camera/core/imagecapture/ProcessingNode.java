/* Stand-in for CameraX ProcessingNode (camera-core). */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.processing.Node;

public class ProcessingNode implements Node {
    public static void a(ProcessingNode node, InputPacket packet) {
    }

    public static void b(ProcessingRequest request, ImageProxy image) {
    }

    public static void c(ProcessingRequest request, ImageCapture.OutputFileResults results) {
    }

    public static void d(ProcessingNode node, InputPacket packet) {
    }

    public static void e(ProcessingRequest request, ImageCaptureException exception) {
    }

    public abstract static class InputPacket {
    }
}
