/* Stand-in for CameraX CameraBurstCaptureCallback (camera-camera2). */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;

public final class CameraBurstCaptureCallback {
    public interface CaptureSequenceCallback {
        void onCaptureSequenceCompletedOrAborted(CameraCaptureSession session, int sequenceId, boolean isAborted);
    }
}
