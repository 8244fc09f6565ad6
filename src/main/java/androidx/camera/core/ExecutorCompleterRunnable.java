/*
 * Captures the arguments of one of two deferred calls so they can run later as a Runnable. Each
 * constructor fixes a to its own branch, so a caller cannot pair arguments with the wrong
 * selector. The first constructor builds a CameraX task and the second a DeferrableSurfaces task.
 * The fields are shared between the two forms: e holds either the CameraX or the ListenableFuture,
 * and d holds the long argument.
 */
package androidx.camera.core;

import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

// Deferred task wrapper for executor scheduling; a selects which constructor's task runs.
public final class ExecutorCompleterRunnable implements Runnable {

    public final int a;
    public final Object e;
    public final Executor b;
    /**
     * In the CameraX form d comes from delayMillis; in the DeferrableSurfaces form it comes from
     * deferrableSurfaceId.
     */
    public final long d;
    public final CallbackToFutureAdapter.Completer c;

    public ExecutorCompleterRunnable(CameraX cameraX, Executor executor, long delayMillis, CallbackToFutureAdapter.Completer completer) {
        this.a = 0;
        this.e = cameraX;
        this.b = executor;
        this.d = delayMillis;
        this.c = completer;
    }

    public ExecutorCompleterRunnable(Executor executor, ListenableFuture future, CallbackToFutureAdapter.Completer completer, long deferrableSurfaceId) {
        this.a = 1;
        this.b = executor;
        this.e = future;
        this.c = completer;
        this.d = deferrableSurfaceId;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                CameraX.e((CameraX) this.e, this.b, this.d, this.c);
                break;
            default:
                // The arguments go out in the order executor, future, completer, long, which
                // differs from the constructor's order.
                DeferrableSurfaces.b(this.b, (ListenableFuture) this.e, this.c, this.d);
                break;
        }
    }
}
