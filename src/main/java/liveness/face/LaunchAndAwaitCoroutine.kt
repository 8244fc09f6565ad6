/*
 * Runs FakeScoreHistoryCoroutine for one value in a new job on the given scope and suspends until
 * that job completes.
 */
package liveness.face

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun LaunchAndAwaitCoroutine(
    scope: CoroutineScope,
    checker: LivenessChecker,
    value: Int
) {
    val job = scope.launch {
        FakeScoreHistoryCoroutine(checker, value.toFloat())(this)
    }
    job.join()
}
