/*
 * Drives the final capture. It starts one detection on capturedBitmap, whose success callback stores
 * a face crop in maskCroppedFace, and then checks that crop with isRealFace while allowing glasses. A
 * failed check hides the loading dialog, shows dialogTitle and resets the checker for a new turn.
 * A passing check, when neither the more-than-one-face nor the timeout dialog is showing, hands
 * capturedBitmap to the activity, clears every handler and finishes the activity. Until maskCroppedFace
 * arrives, the function keeps relaunching itself.
 */
package liveness.face

import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import liveness.common.Platform

fun FaceCaptureCoroutine(
    checker: LivenessChecker
) {
    // captureDetectPending stops a second detection from starting while one is pending; it is
    // cleared once a frame has arrived.
    if (checker.maskCroppedFace == null && !checker.captureDetectPending) {

        // Throws if capturedBitmap is null; FaceOverlayGraphic sets it during drawing.
        val scaledBitmap = checker.capturedBitmap!!
        checker.captureDetectPending = true

        val inputImage =
            InputImage.fromBitmap(scaledBitmap, 0)

        try {

            val detectorTask =
                checker.safeDetector.value
                    .process(inputImage)

            val successListener =
                FaceSuccessListener(
                    processor = checker,
                    bitmap = scaledBitmap,
                    kind = 1
                )

            detectorTask.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                successListener
            )

            detectorTask.addOnFailureListener(
                TaskExecutors.MAIN_THREAD,
                Platform(1)
            )

        } catch (e: Exception) {
            // No detection is pending, so the next pass starts one again.
            checker.captureDetectPending = false
            System.gc()
        }
    }

    checker.progressState = true

    val frame = checker.maskCroppedFace

    if (frame != null) {

        checker.captureDetectPending = false

        val isReal =
            checker.isRealFace(
                bitmap = frame,
                singleFrame = true
            )

        val faceHandler = checker.resetHandler
        val handler = checker.captureHandler
        val activity = checker.activity

        // A rejected crop leaves maskCroppedFace set, so the next call skips detection and checks the
        // same frame again unless reset clears it.
        if (!isReal) {

            activity.setLoadingDialogVisible(false)
            checker.dialogTitle.show()

            checker.resetActions()
            checker.reset()

            handler.removeCallbacksAndMessages(null)
            faceHandler.removeCallbacksAndMessages(null)

            checker.waitResetState = true

        } else {

            checker.progressState = false

            if (
                !checker.dialogFaceMoreOne.isShowing &&
                (!checker.dialogTimeout.isShowing)
            ) {

                // The scaled capture, not the tighter face crop in maskCroppedFace, becomes the
                // activity's result.
                checker.capturedBitmap?.let {
                    activity.resultBitmap = it
                }

                checker.reset()

                // Every handler is emptied so that no scheduled check or timeout fires after the
                // activity finishes.
                checker.detectHandler
                    .removeCallbacksAndMessages(null)

                checker.glassesCheckScheduled = false

                checker.timeoutHandler
                    .removeCallbacksAndMessages(null)

                checker.actionHandler
                    .removeCallbacksAndMessages(null)

                faceHandler
                    .removeCallbacksAndMessages(null)

                handler
                    .removeCallbacksAndMessages(null)

                activity.finishWithImage()
                activity.setLoadingDialogVisible(false)
            }
        }

    } else {

        // No cropped frame yet: try again on the main dispatcher
        CoroutineScope(Dispatchers.Main)
            .launch {
                // Each pass is a new coroutine, so the stack does not grow, and captureDetectPending
                // keeps these repeats from starting more detections.
                FaceCaptureCoroutine(checker)
            }
    }
}
