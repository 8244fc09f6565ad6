/*
 * Supplies ML Kit face detector clients as a function object, so a caller can hold the factory and
 * build the client only when it invokes it. Both variants request accurate performance mode, all
 * landmarks and all classification, so the detectors behave the same. Variant 1 differs only in
 * building its client inside a try that rethrows. The private constructor limits instances to the
 * two companion values.
 */
package liveness.face

import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

class FaceDetectorFactory private constructor(
    private val variant: Int
) : () -> FaceDetector {

    /**
     * Each call asks FaceDetection for a client with these options; a caller wanting one shared
     * client must keep the result, e.g. in a lazy.
     */
    override fun invoke(): FaceDetector {

        // Any variant other than 0 takes the else branch.
        return when (variant) {

            // =========================
            // PRIMARY CLIENT
            // =========================
            0 -> {

                // Landmark mode ALL fills facial landmark positions on each Face, and
                // classification mode ALL fills its smiling and eyes-open probabilities.
                val options =
                    FaceDetectorOptions.Builder()
                        .setPerformanceMode(
                            FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE
                        )
                        .setLandmarkMode(
                            FaceDetectorOptions.LANDMARK_MODE_ALL
                        )
                        .setClassificationMode(
                            FaceDetectorOptions.CLASSIFICATION_MODE_ALL
                        )
                        .build()

                FaceDetection.getClient(options)
            }

            // =========================
            // SAFE CLIENT
            // =========================
            else -> {

                try {

                    val options =
                        FaceDetectorOptions.Builder()
                            .setPerformanceMode(
                                FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE
                            )
                            .setLandmarkMode(
                                FaceDetectorOptions.LANDMARK_MODE_ALL
                            )
                            .setClassificationMode(
                                FaceDetectorOptions.CLASSIFICATION_MODE_ALL
                            )
                            .build()

                    FaceDetection.getClient(options)

                } catch (e: Exception) {
                    // The exception is passed on unchanged, so this branch fails exactly as
                    // variant 0 would.
                    throw e
                }
            }
        }
    }

    companion object {

        /**
         * Variant 0 instance, shared by every caller through the companion.
         */
        val PRIMARY_CLIENT =
            FaceDetectorFactory(variant = 0)

        val SAFE_CLIENT =
            FaceDetectorFactory(variant = 1)
    }
}
