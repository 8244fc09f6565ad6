// Stands in for OkHttp's task-runner Task: a named body and the queue it belongs to.
package tasks;

public class Task {
    public final String name;
    public final Runnable body;
    public Object queue;

    public Task(String name, Runnable body) {
        this.name = name;
        this.body = body;
    }
}
