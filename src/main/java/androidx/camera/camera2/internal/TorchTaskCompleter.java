/*
 * Wraps one TorchTask so it can serve as both a future resolver and an async transform. Each
 * callback forwards the task and its argument to a static TorchTask method.
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class TorchTaskCompleter
        implements
        CallbackToFutureAdapter.Resolver,
        AsyncFunction {

    public final Camera2CapturePipeline.TorchTask a;

    public TorchTaskCompleter(Camera2CapturePipeline.TorchTask task) {
        this.a = task;
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // The chained input is cast to Void, so the preceding future must complete with null.
        return Camera2CapturePipeline.TorchTask.a(this.a, (Void) obj);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Camera2CapturePipeline.TorchTask.b(this.a, completer);
    }
}
