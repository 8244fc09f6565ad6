/* Stand-in for CameraX TakePictureManager (camera-core). */
package androidx.camera.core.imagecapture;

import androidx.camera.Reached;

public final class TakePictureManager {
    /**
     * Submits no capture, unlike CameraX's issueNextRequest.
     */
    public void issueNextRequest() {
        Reached.at("TakePictureManager.issueNextRequest", this);
    }

    public static void a(TakePictureManager manager) {
        Reached.at("TakePictureManager.a", manager);
        manager.issueNextRequest();
    }

    public static void b(TakePictureManager manager, RequestWithCallback request) {
        Reached.at("TakePictureManager.b", manager, request);
    }
}
