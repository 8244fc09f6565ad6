/* Stand-in for CameraX CaptureNode (camera-core). */
package androidx.camera.core.imagecapture;

import androidx.camera.Reached;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.processing.Node;

public class CaptureNode implements Node {
    public void onRequestAvailable(ProcessingRequest request) {
        Reached.at("CaptureNode.onRequestAvailable", this, request);
    }

    public void sendCaptureError(ImageCaptureException exception) {
        Reached.at("CaptureNode.sendCaptureError", this, exception);
    }

    public static void a(CaptureNode node, ImageReaderProxy reader) {
        Reached.at("CaptureNode.a", node, reader);
    }
}
