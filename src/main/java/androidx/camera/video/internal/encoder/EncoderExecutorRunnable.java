/*
 * Queues an encoder call that needs a target and two more objects, which are often an Observer or
 * callback plus the Executor to deliver on. Two constructors feed the same fields, and run()
 * reorders the fields as each helper's signature requires.
 */
package androidx.camera.video.internal.encoder;

import androidx.camera.core.impl.Observable;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** Runs one of several encoder tasks that take a target and two arguments, chosen by {@link #caseId}. */
public final class EncoderExecutorRunnable implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * The general constructor takes target, argument, extra and then the case number, and stores
     * them in that order.
     */
    public EncoderExecutorRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The locals are named differently from the fields: obj holds extra, obj2 holds target and
        // obj3 holds argument.
        int i = this.caseId;
        Object obj = this.extra;
        Object obj2 = this.target;
        Object obj3 = this.argument;
        switch (i) {
            case 0:
                // Case 0 passes the Observer before the Executor.
                EncoderImpl.ByteBufferInput.d((EncoderImpl.ByteBufferInput) obj2, (Observable.Observer) obj3, (Executor) obj);
                return;
            case 1:
                // Case 1 passes the Executor (extra) before the callback (argument), the reverse
                // of case 0.
                EncoderImpl.MediaCodecCallback.e((EncoderImpl.MediaCodecCallback) obj2, (Executor) obj, (EncoderCallback) obj3);
                return;
            default:
                // The default treats extra as a Runnable rather than an Executor, and argument as
                // an ArrayList.
                EncoderImpl.d((EncoderImpl) obj2, (ArrayList) obj3, (Runnable) obj);
                return;
        }
    }

    /**
     * This typed constructor fixes caseId at 1 and stores the executor in extra, so run() gives
     * MediaCodecCallback.e its arguments in the order it takes them.
     */
    public EncoderExecutorRunnable(EncoderImpl.MediaCodecCallback mediaCodecCallback, Executor executor, EncoderCallback encoderCallback) {
        this.caseId = 1;
        this.target = mediaCodecCallback;
        this.argument = encoderCallback;
        this.extra = executor;
    }
}
