/* Stand-in for CameraX VideoSpec (camera-video). */
package androidx.camera.video;

public abstract class VideoSpec {
    public abstract static class Builder {
    }
}
