/*
 * Records one integer sample, as a float, at the front of the checker's realScoreList history.
 */
package liveness.face

fun HistorySampleCoroutine(
    checker: LivenessChecker,
    value: Int
) {
    // Newest sample first; only the last five are kept
    checker.realScoreList.add(0, value.toFloat())
    if (checker.realScoreList.size > 5) {
        // E.g. six entries after the insert: index 5, the oldest sample, is dropped.
        checker.realScoreList.removeAt(checker.realScoreList.size - 1)
    }
}
