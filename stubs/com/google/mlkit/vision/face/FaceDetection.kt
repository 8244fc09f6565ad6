// Stands in for ML Kit's FaceDetection entry point (not served): every client reports the faces (or the failure) a run sets here.
package com.google.mlkit.vision.face

object FaceDetection {
    @JvmStatic
    var faces: List<Face> = emptyList()

    @JvmStatic
    var failure: Exception? = null

    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}
