/*
 * Records one integer sample, as a float, at the front of the checker's faceScores history.
 */
package liveness.face

fun HistorySampleCoroutine(
    checker: LivenessChecker,
    value: Int
) {
    // Newest sample first; only the last five are kept
    checker.faceScores.add(0, value.toFloat())
    if (checker.faceScores.size > 5) {
        // E.g. six entries after the insert: index 5, the oldest sample, is dropped.
        checker.faceScores.removeAt(checker.faceScores.size - 1)
    }
}
