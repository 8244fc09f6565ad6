// Stands in for OkHttp's Call: cancel marks it canceled.
package call;

public class CallHandle {
    public volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }
}
