/*
 * Queues either an output-buffer call on a MediaCodecCallback or an error report to an
 * EncoderCallback or EncoderImpl. Two constructors fill the same five fields: one for output
 * buffers, with a fixed case 0, and one for errors, where the caller chooses the case.
 */
package androidx.camera.video.internal.encoder;

import android.media.MediaCodec;

/** Delivers encoder output or an encoder error, chosen by {@link #caseId}. */
public final class EncoderErrorRunnable implements Runnable {
    public final int caseId;
    /**
     * In case 0 this is the int given last to the first constructor; in the error cases it is the
     * int given second, which is passed ahead of the message.
     */
    public final int number;
    public final Object argument;
    public final Object target;
    public final Object extra;

    /**
     * This constructor always sets caseId to 0 and stores the MediaCodec in extra and the
     * BufferInfo in argument.
     */
    public EncoderErrorRunnable(EncoderImpl.MediaCodecCallback mediaCodecCallback, MediaCodec.BufferInfo bufferInfo, MediaCodec mediaCodec, int i) {
        this.caseId = 0;
        this.target = mediaCodecCallback;
        this.argument = bufferInfo;
        this.extra = mediaCodec;
        this.number = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseId) {
            case 0:
                EncoderImpl.MediaCodecCallback.a((EncoderImpl.MediaCodecCallback) this.target, (MediaCodec.BufferInfo) this.argument, (MediaCodec) this.extra, this.number);
                return;
            case 1:
                // Cases 1 and 2 share the argument layout of int, message and Throwable, and
                // differ in whether the target is an EncoderCallback or the EncoderImpl.
                EncoderImpl.h((EncoderCallback) this.target, this.number, (String) this.argument, (Throwable) this.extra);
                return;
            default:
                // Any caseId other than 0 or 1 reaches this branch, so an error constructor given
                // an unexpected case still treats the target as EncoderImpl.
                EncoderImpl.f((EncoderImpl) this.target, this.number, (String) this.argument, (Throwable) this.extra);
                return;
        }
    }

    /**
     * Passing 0 as the last parameter here would send a String and Throwable into the case 0
     * branch and fail its casts.
     */
    public EncoderErrorRunnable(Object obj, int i, String str, Throwable th, int i2) {
        this.caseId = i2;
        this.target = obj;
        this.number = i;
        this.argument = str;
        this.extra = th;
    }
}
