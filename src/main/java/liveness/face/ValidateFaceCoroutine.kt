/*
 * Returns whether isRealFace accepts the checker's mLastBitmap when glasses are not allowed.
 */
package liveness.face

fun ValidateFaceCoroutine(
    checker: LivenessChecker
): Boolean {
    return checker.isRealFace(
        bitmap = checker.mLastBitmap,
        singleFrame = false
    )
}
