// Stands in for Play-services' main-thread task executor type (TaskExecutors.MAIN_THREAD's role).
package common;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
