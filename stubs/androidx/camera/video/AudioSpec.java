/* Stand-in for CameraX AudioSpec (camera-video). */
package androidx.camera.video;

public abstract class AudioSpec {
    public abstract static class Builder {
    }
}
