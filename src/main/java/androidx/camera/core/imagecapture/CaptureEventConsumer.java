/*
 * Adapts a processing node into a Consumer so it can receive pipeline events. Selectors 0 and 1
 * treat the node as a CaptureNode and route new requests and capture errors to its instance
 * methods. Any other value treats it as a ProcessingNode and passes an InputPacket to a static
 * method.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

// Consumer forwarding pipeline edge events to a node; a selects the handler.
public final class CaptureEventConsumer implements Consumer {

    public final int a;
    public final Node b;

    public CaptureEventConsumer(Node node, int caseId) {
        this.a = caseId;
        this.b = node;
    }

    @Override
    public final void accept(Object obj) {
        // The event type is not checked, so each branch's cast requires the edge to deliver
        // exactly the type that branch expects.
        switch (this.a) {
            case 0:
                ((CaptureNode) this.b).onRequestAvailable((ProcessingRequest) obj);
                break;
            case 1:
                ((CaptureNode) this.b).sendCaptureError((ImageCaptureException) obj);
                break;
            default:
                ProcessingNode.a((ProcessingNode) this.b, (ProcessingNode.InputPacket) obj);
                break;
        }
    }
}
