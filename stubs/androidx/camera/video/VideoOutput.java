/* Stand-in for CameraX VideoOutput (camera-video). */
package androidx.camera.video;

public interface VideoOutput {
    enum SourceState { ACTIVE_STREAMING, ACTIVE_NON_STREAMING, INACTIVE }
}
