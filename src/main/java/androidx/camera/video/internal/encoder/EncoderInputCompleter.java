/*
 * Serves as a Resolver that passes the completer of a new future to a ByteBufferInput helper
 * chosen by the case number, and also as an OutputConfig that derives its MediaFormat from a
 * stored format.
 */
package androidx.camera.video.internal.encoder;

import android.media.MediaFormat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Attaches a completer to a byte buffer input action, chosen by {@link #caseId}, or supplies a media format. */
public final class EncoderInputCompleter implements CallbackToFutureAdapter.Resolver, OutputConfig {
    public final int caseId;
    public final Object target;

    /**
     * The target must be a ByteBufferInput for the Resolver role, or a MediaFormat for the
     * OutputConfig role.
     */
    public EncoderInputCompleter(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.caseId) {
            case 0:
                return EncoderImpl.ByteBufferInput.c((EncoderImpl.ByteBufferInput) this.target, completer);
            default:
                return EncoderImpl.ByteBufferInput.h((EncoderImpl.ByteBufferInput) this.target, completer);
        }
    }

    @Override // androidx.camera.video.internal.encoder.OutputConfig
    public MediaFormat getMediaFormat() {
        return EncoderImpl.MediaCodecCallback.b((MediaFormat) this.target);
    }
}
