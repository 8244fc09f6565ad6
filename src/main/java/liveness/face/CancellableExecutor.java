/*
 * Executor that wraps each task in a TaskDispatchRunnable tagged 1 and hands it to the shared
 * task executor, silently dropping tasks once the started flag is true.
 */
package liveness.face;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellableExecutor implements Executor {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final Executor delegate;

    public CancellableExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable runnable) {
        if (this.started.get()) {
            return;
        }
        this.delegate.execute(new TaskDispatchRunnable(this, 1, runnable));
    }
}
