// Stands in for a runnable that hands a finished config task to its listener.
package result;

public final class ResultCallback implements Runnable {
    public final ResultListener listener;
    public final Object task;

    public ResultCallback(ResultListener listener, Object task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onResult(task);
    }
}
