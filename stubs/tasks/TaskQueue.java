// Stands in for OkHttp's TaskRunner: schedule queues a task and starts a worker
// (liveness.face.DispatchRunnable kind 19) on the backend executor; the worker takes tasks with
// awaitTaskToRun and runs each through runTask.
package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import liveness.face.DispatchRunnable;

public class TaskQueue {
    public static final Logger logger = Logger.getLogger(TaskQueue.class.getName());
    public final Backend backend = new Backend();
    private final ArrayDeque<Task> ready = new ArrayDeque<>();

    public void schedule(Task task) {
        synchronized (this) {
            task.queue = this;
            ready.add(task);
        }
        backend.executor.execute(new DispatchRunnable(19, this));
    }

    public Task awaitTaskToRun() {
        return ready.poll();
    }

    public static void runTask(TaskQueue runner, Task task) {
        Thread.currentThread().setName(task.name);
        task.body.run();
    }

    public static final class Backend {
        public final ThreadPoolExecutor executor =
                new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }
}
