/*
 * Turns a SingleBundlingNode into a Consumer for one input stream. Selector 0 receives images and
 * any other value receives processing requests, and each is passed with the node to a static
 * method.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

// Consumer forwarding images or requests to a SingleBundlingNode; a selects the handler.
public final class BundlingNodeConsumer implements Consumer {

    public final int a;
    public final SingleBundlingNode b;

    public BundlingNodeConsumer(SingleBundlingNode node, int caseId) {
        this.a = caseId;
        this.b = node;
    }

    @Override
    public final void accept(Object obj) {
        // An instance carries one selector, so feeding both images and requests to the same node
        // takes two instances.
        switch (this.a) {
            case 0:
                SingleBundlingNode.b(this.b, (ImageProxy) obj);
                break;
            default:
                SingleBundlingNode.a(this.b, (ProcessingRequest) obj);
                break;
        }
    }
}
