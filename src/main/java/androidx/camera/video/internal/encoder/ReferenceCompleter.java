/*
 * A Resolver that gives both a shared AtomicReference and the completer of a new future to a
 * static helper of the owning type chosen by the case number. Each owner receives the same
 * reference object that was passed in at construction.
 */
package androidx.camera.video.internal.encoder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

/** Attaches a completer that stores into an {@link AtomicReference}, for the owner chosen by {@link #caseId}. */
public final class ReferenceCompleter implements CallbackToFutureAdapter.Resolver {
    /**
     * Valid ids are 0 to 3 for named owners; anything else uses EncoderImpl.n.
     */
    public final int caseId;
    public final AtomicReference atomicReference;

    /**
     * The reference comes first and the case number second.
     */
    public ReferenceCompleter(AtomicReference atomicReference, int i) {
        this.caseId = i;
        this.atomicReference = atomicReference;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Every case gets the same reference and completer, so the case number only picks the
        // helper.
        switch (this.caseId) {
            case 0:
                return InputBufferImpl.a(this.atomicReference, completer);
            case 1:
                return BufferCopiedEncodedData.a(this.atomicReference, completer);
            case 2:
                return EncodedDataImpl.a(this.atomicReference, completer);
            case 3:
                return EncoderImpl.o(this.atomicReference, completer);
            // caseId 4 and any other value outside 0 to 3 call EncoderImpl.n.
            default:
                return EncoderImpl.n(this.atomicReference, completer);
        }
    }
}
