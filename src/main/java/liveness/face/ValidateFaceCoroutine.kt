/*
 * Returns whether isRealFace accepts the checker's lastBitmap when glasses are not allowed.
 */
package liveness.face

fun ValidateFaceCoroutine(
    checker: LivenessChecker
): Boolean {
    return checker.isRealFace(
        bitmap = checker.lastBitmap,
        glassesAllowed = false
    )
}
