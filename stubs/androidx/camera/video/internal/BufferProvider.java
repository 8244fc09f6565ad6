/* Stand-in for CameraX BufferProvider (camera-video). */
package androidx.camera.video.internal;

public interface BufferProvider {
    enum State { ACTIVE, INACTIVE }
}
