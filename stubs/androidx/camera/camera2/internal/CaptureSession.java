/* Stand-in for CameraX CaptureSession (camera-camera2). */
package androidx.camera.camera2.internal;

import androidx.camera.Reached;

import android.hardware.camera2.CameraCaptureSession;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Touches no camera session, unlike CameraX's CaptureSession; a completes at once.
 */
public final class CaptureSession {
    public static Object a(CaptureSession session, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "ReleaseSession";
    }

    public static void b(CaptureSession session, CameraCaptureSession captureSession, int sequenceId, boolean aborted) {
        Reached.at("CaptureSession.b", session, captureSession, sequenceId, aborted);
    }
}
