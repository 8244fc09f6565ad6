/* Stand-in for CameraX ProcessingRequest (camera-core). */
package androidx.camera.core.imagecapture;

public final class ProcessingRequest {
}
