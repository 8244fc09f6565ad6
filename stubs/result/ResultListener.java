// Stands in for a config-fetch result listener: onResult receives the finished task.
package result;

public interface ResultListener {
    void onResult(Object task);
}
