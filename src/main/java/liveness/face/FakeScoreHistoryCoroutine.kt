/*
 * Runs as a coroutine block that pushes its index onto the front of the processor's
 * fakeScoreList list.
 */
package liveness.face

import kotlinx.coroutines.CoroutineScope

class FakeScoreHistoryCoroutine(
    val processor: LivenessChecker,
    val index: Float,
) : suspend (CoroutineScope) -> Unit {

    // keeps the five most recent values, newest first
    override suspend fun invoke(p1: CoroutineScope) {
        processor.fakeScoreList.add(0, index)
        // Each call adds one entry and drops one, so the list holds at five and the oldest entry
        // goes.
        if (processor.fakeScoreList.size > 5) {
            processor.fakeScoreList.removeAt(processor.fakeScoreList.size - 1)
        }
    }
}
