/*
 * Receives ML Kit face detection results and stores a crop of the detected face on the shared
 * LivenessChecker. Kind 0 writes mLastBitmap and always clears faceDetectRunning, which
 * ProcessBitmapCoroutine sets before detection starts. Any other kind writes maskCroppedFace, which
 * FaceCaptureCoroutine keeps polling for.
 */
package liveness.face

import android.graphics.Bitmap
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.face.Face

class FaceSuccessListener(
    private val processor: LivenessChecker,
    private val bitmap: Bitmap,
    private val kind: Int
) : OnSuccessListener<List<Face>> {

    override fun onSuccess(faces: List<Face>) {

        when (kind) {

            0 -> {

                // Only the first face in the list is cropped; any further faces are ignored.
                if (faces.isNotEmpty()) {
                    val face = faces[0]
                    processor.mLastBitmap =
                        LivenessChecker.cropFace(processor, bitmap, face)
                    processor.faceDetectRunning = false
                } else {
                    processor.faceDetectRunning = false
                }

                processor.faceDetectRunning = false
                System.gc()
            }

            else -> {

                // With no face, maskCroppedFace keeps its previous value, so a null one makes
                // FaceCaptureCoroutine launch itself again.
                if (faces.isNotEmpty()) {
                    val face = faces[0]
                    processor.maskCroppedFace =
                        LivenessChecker.cropFace(processor, bitmap, face)
                }

                System.gc()
            }
        }
    }
}
