// Stands in for OkHttp's task-runner logging helpers: log(task, queue, message) at FINE on the
// TaskQueue logger, and formatDuration(ns).
package logging

import java.util.logging.Level
import tasks.Task
import tasks.TaskQueue

fun log(task: Task, queue: Any, message: String) {
    TaskQueue.logger.log(Level.FINE, "$queue ${String.format("%-22s", message)}: ${task.name}")
}

fun formatDuration(ns: Long): String = when {
    ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
    ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
    ns <= 0 -> "${(ns - 500) / 1_000} µs"
    ns < 999_500 -> "${(ns + 500) / 1_000} µs"
    ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
    else -> "${(ns + 500_000_000) / 1_000_000_000} s "
}
