/* Stand-in for CameraX VideoRecordEvent (camera-video). */
package androidx.camera.video;

public abstract class VideoRecordEvent {
}
