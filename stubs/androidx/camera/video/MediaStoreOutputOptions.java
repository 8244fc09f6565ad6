/* Stand-in for CameraX MediaStoreOutputOptions (camera-video). */
package androidx.camera.video;

public final class MediaStoreOutputOptions {
}
