/* Stand-in for CameraX Camera (camera-core): what bindToLifecycle returns. */
package androidx.camera.core;

public interface Camera {
}
