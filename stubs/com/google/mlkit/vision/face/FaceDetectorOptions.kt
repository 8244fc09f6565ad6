// Stands in for ML Kit's FaceDetectorOptions and its Builder (not served): holds the modes the callers set.
package com.google.mlkit.vision.face

class FaceDetectorOptions(
    val performanceMode: Int,
    val landmarkMode: Int,
    val classificationMode: Int,
    val trackingEnabled: Boolean
) {
    class Builder {
        private var performanceMode = PERFORMANCE_MODE_FAST
        private var landmarkMode = LANDMARK_MODE_NONE
        private var classificationMode = CLASSIFICATION_MODE_NONE
        private var trackingEnabled = false

        fun setPerformanceMode(mode: Int) = apply { performanceMode = mode }
        fun setLandmarkMode(mode: Int) = apply { landmarkMode = mode }
        fun setClassificationMode(mode: Int) = apply { classificationMode = mode }
        fun enableTracking() = apply { trackingEnabled = true }
        fun build() = FaceDetectorOptions(performanceMode, landmarkMode, classificationMode, trackingEnabled)
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val PERFORMANCE_MODE_ACCURATE = 2
        const val LANDMARK_MODE_NONE = 1
        const val LANDMARK_MODE_ALL = 2
        const val CLASSIFICATION_MODE_NONE = 1
        const val CLASSIFICATION_MODE_ALL = 2
    }
}
