/*
 * Receives ML Kit face detection results and stores a crop of the detected face on the shared
 * LivenessChecker. Kind 0 writes lastBitmap and always clears smileFlag, which
 * ProcessBitmapCoroutine sets before detection starts. Any other kind writes lastFrame, which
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

            // =========================
            // CASE 0
            // =========================
            0 -> {

                // Only the first face in the list is cropped; any further faces are ignored.
                if (faces.isNotEmpty()) {
                    val face = faces[0]
                    processor.lastBitmap =
                        processor.cropFace(bitmap, face)
                    processor.smileFlag = false
                } else {
                    processor.smileFlag = false
                }

                processor.smileFlag = false
                System.gc()
            }

            // =========================
            // CASE 1 / DEFAULT
            // =========================
            else -> {

                // With no face, lastFrame keeps its previous value, so a null lastFrame makes
                // FaceCaptureCoroutine launch itself again.
                if (faces.isNotEmpty()) {
                    val face = faces[0]
                    processor.lastFrame =
                        processor.cropFace(bitmap, face)
                }

                System.gc()
            }
        }
    }
}
