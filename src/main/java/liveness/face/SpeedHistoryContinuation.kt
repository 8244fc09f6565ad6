/*
 * Runs as a coroutine block that pushes the owner's current index onto the front of the
 * processor's glassScores list.
 */
package liveness.face

import kotlinx.coroutines.CoroutineScope

class SpeedHistoryContinuation(
    val owner: LaunchAndAwaitCoroutine,
) : suspend (CoroutineScope) -> Unit {

    // keeps the five most recent values, newest first
    override suspend fun invoke(p1: CoroutineScope) {
        owner.processor.glassScores.add(0, owner.index)
        // Each call adds one entry and drops one, so the list holds at five and the oldest entry
        // goes.
        if (owner.processor.glassScores.size > 5) {
            owner.processor.glassScores.removeAt(owner.processor.glassScores.size - 1)
        }
    }
}
