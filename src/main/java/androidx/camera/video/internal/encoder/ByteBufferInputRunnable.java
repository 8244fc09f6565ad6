/*
 * Pairs a ByteBufferInput with a completer that is already attached, so that one of two helpers
 * can later finish that completer's future on whatever thread runs this.
 */
package androidx.camera.video.internal.encoder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Runs one of two byte buffer input actions with a completer, chosen by {@link #caseId}. */
public final class ByteBufferInputRunnable implements Runnable {
    public final int caseId;
    public final EncoderImpl.ByteBufferInput byteBufferInput;
    public final CallbackToFutureAdapter.Completer completer;

    /**
     * The input comes first, then the completer, then the case number.
     */
    public ByteBufferInputRunnable(EncoderImpl.ByteBufferInput byteBufferInput, CallbackToFutureAdapter.Completer completer, int i) {
        this.caseId = i;
        this.byteBufferInput = byteBufferInput;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        EncoderImpl.ByteBufferInput byteBufferInput = this.byteBufferInput;
        CallbackToFutureAdapter.Completer completer = this.completer;
        // Both branches receive the same two objects, so the case number alone chooses the helper.
        switch (i) {
            case 0:
                EncoderImpl.ByteBufferInput.i(byteBufferInput, completer);
                return;
            // Any caseId other than 0 calls ByteBufferInput.a.
            default:
                EncoderImpl.ByteBufferInput.a(byteBufferInput, completer);
                return;
        }
    }
}
