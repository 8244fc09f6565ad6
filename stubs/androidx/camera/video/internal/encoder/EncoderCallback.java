/* Stand-in for CameraX EncoderCallback (camera-video). */
package androidx.camera.video.internal.encoder;

public interface EncoderCallback {
    void onEncodeStart();

    void onEncodeStop();

    void onEncodePaused();
}
