/*
 * Runs one liveness round. It starts a detection unless faceDetectRunning marks one as running,
 * then validates mLastBitmap on the default dispatcher. Consecutive passes are counted in passStreak.
 */
package liveness.face

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FaceLoopCoroutine(
    checker: LivenessChecker
) {

    if (!checker.faceDetectRunning) {

        withContext(Dispatchers.Default) {
            ProcessBitmapCoroutine(checker)
        }
    }

    val isValid =
        withContext(Dispatchers.Default) {
            ValidateFaceCoroutine(checker)
        }

    if (isValid) {
        checker.passStreak += 1
    } else {
        checker.passStreak = 0
    }

    // Two passes in a row end the turn. A failure zeroes the count, so pass, fail, pass leaves
    // passStreak at 1, and the checker and its handlers are reset.
    if (checker.passStreak >= 2) {

        checker.waitResetState = false

    } else {

        checker.resetActions()
        checker.reset()

        checker.captureHandler
            .removeCallbacksAndMessages(null)

        checker.resetHandler
            .removeCallbacksAndMessages(null)

        checker.waitResetState = true
    }

    checker.pauseEventState = false
}
