/*
 * Binds one EncoderImpl to a case number so that one of six argument-free EncoderImpl static calls
 * can be queued as a Runnable.
 */
package androidx.camera.video.internal.encoder;

/** Runs one of several actions on an {@link EncoderImpl}, chosen by {@link #caseId}. */
public final class EncoderActionRunnable implements Runnable {
    public final int caseId;
    public final EncoderImpl encoderImpl;

    /**
     * The encoder comes first and the case number second.
     */
    public EncoderActionRunnable(EncoderImpl encoderImpl, int i) {
        this.caseId = i;
        this.encoderImpl = encoderImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        EncoderImpl encoderImpl = this.encoderImpl;
        // Each case passes only the encoder, so the case number alone decides which helper runs.
        switch (i) {
            case 0:
                EncoderImpl.a(encoderImpl);
                return;
            case 1:
                EncoderImpl.p(encoderImpl);
                return;
            case 2:
                EncoderImpl.e(encoderImpl);
                return;
            case 3:
                EncoderImpl.j(encoderImpl);
                return;
            case 4:
                EncoderImpl.i(encoderImpl);
                return;
            // caseId 5 and any other value outside 0 to 4 call EncoderImpl.c.
            default:
                EncoderImpl.c(encoderImpl);
                return;
        }
    }
}
