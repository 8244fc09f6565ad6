// Stands in for a serial executor: tasks run one at a time on the delegate, each wrapped in a
// liveness.face.TaskDispatchRunnable (kind 16) that calls scheduleNext when done.
package work;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import liveness.face.TaskDispatchRunnable;

public class ExecutorGuard implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor delegate;
    private Runnable active;

    public ExecutorGuard(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new TaskDispatchRunnable(this, 16, command));
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            delegate.execute(active);
        }
    }
}
