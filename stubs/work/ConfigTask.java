// Stands in for a config task whose listeners are notified on configFuture (an executor).
package work;

import java.util.concurrent.ExecutorService;

public class ConfigTask {
    public final ExecutorService configFuture;

    public ConfigTask(ExecutorService configFuture) {
        this.configFuture = configFuture;
    }
}
