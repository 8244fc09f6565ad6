/*
 * Lets one CaptureSession act as both a future resolver and a burst-capture sequence listener.
 * Each callback is forwarded to a static CaptureSession method, with the session as the first
 * argument.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureSessionCompleter
        implements
        CameraBurstCaptureCallback.CaptureSequenceCallback,
        CallbackToFutureAdapter.Resolver {

    public final CaptureSession a;

    public CaptureSessionCompleter(CaptureSession captureSession) {
        this.a = captureSession;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CaptureSession.a(this.a, completer);
    }

    @Override
    public void onCaptureSequenceCompletedOrAborted(CameraCaptureSession cameraCaptureSession,
            int sequenceId, boolean aborted) {
        // The sequence id and the aborted flag are passed through unchanged, so only the callee
        // tells completion from abort.
        CaptureSession.b(this.a, cameraCaptureSession, sequenceId, aborted);
    }
}
