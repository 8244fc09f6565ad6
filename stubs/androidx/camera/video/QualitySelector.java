/* Stand-in for CameraX QualitySelector (camera-video). */
package androidx.camera.video;

public final class QualitySelector {
}
