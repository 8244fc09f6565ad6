/*
 * Starts an asynchronous face detection on the checker's faceBitmap with the primary detector.
 * FaceSuccessListener kind 0 then crops the face into mLastBitmap on the main thread, and
 * AdapterWrapper kind 2 handles a failure.
 */
package liveness.face

import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage

fun ProcessBitmapCoroutine(
    checker: LivenessChecker
) {
    // Throws NullPointerException if faceBitmap has not been set.
    val bitmap = checker.faceBitmap!!
    checker.faceDetectRunning = true

    // Rotation 0 means the bitmap is taken as already upright.
    val inputImage = InputImage.fromBitmap(bitmap, 0)

    try {

        val detectorTask =
            checker.primaryDetector.value
                .process(inputImage)

        val successListener =
            FaceSuccessListener(
                processor = checker,
                bitmap = bitmap,
                kind = 0
            )

        detectorTask.addOnSuccessListener(
            TaskExecutors.MAIN_THREAD,
            successListener
        )

        detectorTask.addOnFailureListener(
            TaskExecutors.MAIN_THREAD,
            AdapterWrapper(
                kind = 2,
                target = checker
            )
        )

    } catch (e: Exception) {
        checker.faceDetectRunning = false
        System.gc()
    }

    // Runs as soon as the listeners are registered, not after detection completes.
    checker.faceDetectRunning = false
}
