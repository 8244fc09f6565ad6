/*
 * Pairs a ByteBufferInput with a CameraFuture, so that one of two helpers can act on that future
 * once this Runnable runs.
 */
package androidx.camera.video.internal.encoder;

/** Runs one of two byte buffer input actions with a future, chosen by {@link #caseId}. */
public final class ByteBufferInputActionRunnable implements Runnable {
    public final int caseId;
    public final EncoderImpl.ByteBufferInput byteBufferInput;
    public final future.CameraFuture cameraFuture;

    /**
     * The input comes first, then the future, then the case number.
     */
    public ByteBufferInputActionRunnable(EncoderImpl.ByteBufferInput byteBufferInput, future.CameraFuture cameraFuture, int i) {
        this.caseId = i;
        this.byteBufferInput = byteBufferInput;
        this.cameraFuture = cameraFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        EncoderImpl.ByteBufferInput byteBufferInput = this.byteBufferInput;
        future.CameraFuture cameraFuture = this.cameraFuture;
        // Both branches take the same input and future, and only the helper differs.
        switch (i) {
            case 0:
                EncoderImpl.ByteBufferInput.j(byteBufferInput, cameraFuture);
                return;
            // Any caseId other than 0 calls ByteBufferInput.g.
            default:
                EncoderImpl.ByteBufferInput.g(byteBufferInput, cameraFuture);
                return;
        }
    }
}
