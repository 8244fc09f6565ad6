/*
 * Runs HistorySampleCoroutine in a new job on the given scope and suspends until the sample is
 * stored.
 */
package liveness.face

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun LaunchHistoryCoroutine(
    scope: CoroutineScope,
    checker: LivenessChecker,
    value: Int
) {
    val job = scope.launch {
        HistorySampleCoroutine(checker, value)
    }
    job.join()
}
