// Stands in for ML Kit's FaceDetector (not served): process() completes a gms Task with FaceDetection.faces, or fails with FaceDetection.failure.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

class FaceDetector(val options: FaceDetectorOptions) : Closeable {
    fun process(image: InputImage): Task<List<Face>> {
        val failure = FaceDetection.failure
        return if (failure != null) Tasks.forException(failure) else Tasks.forResult(FaceDetection.faces)
    }

    override fun close() {}
}
