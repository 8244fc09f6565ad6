/* Stand-in for CameraX SingleBundlingNode (camera-core). */
package androidx.camera.core.imagecapture;

import androidx.camera.Reached;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.processing.Node;

public final class SingleBundlingNode implements Node {
    public static void a(SingleBundlingNode node, ProcessingRequest request) {
        Reached.at("SingleBundlingNode.a", node, request);
    }

    public static void b(SingleBundlingNode node, ImageProxy image) {
        Reached.at("SingleBundlingNode.b", node, image);
    }
}
