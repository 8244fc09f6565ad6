/*
 * Lets one of three EncoderCallback notifications (onEncodeStop, onEncodeStart or onEncodePaused)
 * be posted to an executor, chosen by the case number.
 */
package androidx.camera.video.internal.encoder;

/** Notifies an {@link EncoderCallback} of stop, start or pause, chosen by {@link #caseId}. */
public final class EncoderCallbackEventRunnable implements Runnable {
    public final int caseId;
    public final EncoderCallback encoderCallback;

    /**
     * The callback comes first and the case number second.
     */
    public EncoderCallbackEventRunnable(EncoderCallback encoderCallback, int i) {
        this.caseId = i;
        this.encoderCallback = encoderCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        EncoderCallback encoderCallback = this.encoderCallback;
        switch (i) {
            case 0:
                encoderCallback.onEncodeStop();
                return;
            case 1:
                encoderCallback.onEncodeStart();
                return;
            // caseId 2 and any other value outside 0 and 1 notify a pause.
            default:
                encoderCallback.onEncodePaused();
                return;
        }
    }
}
