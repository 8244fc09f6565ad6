/*
 * Posts encoder work that needs a target and one argument onto an executor. It covers input buffer
 * handling, byte-buffer input state, MediaCodec callback events such as format changes, encoded
 * data and codec errors, surface updates, and completer hand-off. run() casts the two stored
 * objects as the case requires and makes exactly one static call into EncoderImpl or its nested
 * types.
 */
package androidx.camera.video.internal.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import androidx.camera.core.impl.Observable;
import androidx.camera.video.internal.BufferProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

/** Runs one of several encoder tasks, chosen by {@link #caseId}, on a target and an argument. */
public final class EncoderTaskRunnable implements Runnable {
    /**
     * Valid ids are 0 to 8 for the named cases; any other value falls to the default branch.
     */
    public final int caseId;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, case number, argument.
     */
    public EncoderTaskRunnable(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseId) {
            case 0:
                EncoderImpl.b((EncoderImpl) this.target, (InputBufferImpl) this.argument);
                return;
            case 1:
                // Here the target is a Map.Entry, not an encoder object, and it is passed with a
                // BufferProvider.State.
                EncoderImpl.ByteBufferInput.b((Map.Entry) this.target, (BufferProvider.State) this.argument);
                return;
            case 2:
                // Cases 1 and 2 both carry a BufferProvider.State and differ only in whether the
                // target is a Map.Entry or an Observer.
                EncoderImpl.ByteBufferInput.e((Observable.Observer) this.target, (BufferProvider.State) this.argument);
                return;
            case 3:
                EncoderImpl.ByteBufferInput.f((EncoderImpl.ByteBufferInput) this.target, (Observable.Observer) this.argument);
                return;
            case 4:
                EncoderImpl.MediaCodecCallback.f((EncoderImpl.MediaCodecCallback) this.target, (MediaFormat) this.argument);
                return;
            case 5:
                // Cases 5 and 6 take an EncoderCallback as target, while cases 4 and 7 take the
                // MediaCodecCallback itself.
                EncoderImpl.MediaCodecCallback.c((EncoderCallback) this.target, (EncodedDataImpl) this.argument);
                return;
            case 6:
                EncoderImpl.MediaCodecCallback.d((EncoderCallback) this.target, (MediaFormat) this.argument);
                return;
            case 7:
                EncoderImpl.MediaCodecCallback.h((EncoderImpl.MediaCodecCallback) this.target, (MediaCodec.CodecException) this.argument);
                return;
            case 8:
                // The target is the listener and the argument is the Surface handed to it.
                EncoderImpl.SurfaceInput.a((Encoder.SurfaceInput.OnSurfaceUpdateListener) this.target, (Surface) this.argument);
                return;
            // caseId 9 and any other value outside 0 to 8 treat the target as EncoderImpl and the
            // argument as a Completer.
            default:
                EncoderImpl.k((EncoderImpl) this.target, (CallbackToFutureAdapter.Completer) this.argument);
                return;
        }
    }
}
