/* Stand-in for CameraX CameraInfoUnavailableException (camera-core). */
package androidx.camera.core;

public class CameraInfoUnavailableException extends Exception {
    public CameraInfoUnavailableException(String message) {
        super(message);
    }
}
