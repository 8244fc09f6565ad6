/*
 * Pairs a ByteBufferInput with a ListenableFuture, so that one of two helpers can act on that future
 * once this Runnable runs.
 */
package androidx.camera.video.internal.encoder;

import com.google.common.util.concurrent.ListenableFuture;

/** Runs one of two byte buffer input actions with a future, chosen by {@link #caseId}. */
public final class ByteBufferInputActionRunnable implements Runnable {
    public final int caseId;
    public final EncoderImpl.ByteBufferInput byteBufferInput;
    public final ListenableFuture<?> future;

    /**
     * The input comes first, then the future, then the case number.
     */
    public ByteBufferInputActionRunnable(EncoderImpl.ByteBufferInput byteBufferInput, ListenableFuture<?> future, int i) {
        this.caseId = i;
        this.byteBufferInput = byteBufferInput;
        this.future = future;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        EncoderImpl.ByteBufferInput byteBufferInput = this.byteBufferInput;
        ListenableFuture<?> future = this.future;
        // Both branches take the same input and future, and only the helper differs.
        switch (i) {
            case 0:
                EncoderImpl.ByteBufferInput.j(byteBufferInput, future);
                return;
            // Any caseId other than 0 calls ByteBufferInput.g.
            default:
                EncoderImpl.ByteBufferInput.g(byteBufferInput, future);
                return;
        }
    }
}
