/* Stand-in for CameraX TakePictureManager (camera-core). */
package androidx.camera.core.imagecapture;

public final class TakePictureManager {
    public void issueNextRequest() {
    }

    public static void a(TakePictureManager manager) {
        manager.issueNextRequest();
    }

    public static void b(TakePictureManager manager, RequestWithCallback request) {
    }
}
