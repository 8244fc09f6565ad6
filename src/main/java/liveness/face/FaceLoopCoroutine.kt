/*
 * Runs one liveness round. It starts a detection unless smileFlag marks one as running, then
 * validates lastBitmap on the default dispatcher. Consecutive passes are counted in retryCount.
 */
package liveness.face

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FaceLoopCoroutine(
    checker: LivenessChecker
) {

    if (!checker.smileFlag) {

        withContext(Dispatchers.Default) {
            ProcessBitmapCoroutine(checker)
        }
    }

    val isValid =
        withContext(Dispatchers.Default) {
            ValidateFaceCoroutine(checker)
        }

    if (isValid) {
        checker.retryCount += 1
    } else {
        checker.retryCount = 0
    }

    // Two passes in a row end the turn. A failure zeroes the count, so pass, fail, pass leaves
    // retryCount at 1, and the checker and its handlers are reset.
    if (checker.retryCount >= 2) {

        checker.turnPending = false

    } else {

        checker.resetActions()
        checker.reset()

        checker.mainHandler
            .removeCallbacksAndMessages(null)

        checker.faceHandler
            .removeCallbacksAndMessages(null)

        checker.turnPending = true
    }

    checker.popupShowing = false
}
