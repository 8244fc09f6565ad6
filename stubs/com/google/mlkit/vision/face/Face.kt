// Stands in for ML Kit's detected face (com.google.mlkit:face-detection, not served): a run builds faces with the values a detector would report.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face @JvmOverloads constructor(
    val boundingBox: Rect,
    val headEulerAngleY: Float = 0f,
    val smilingProbability: Float? = null,
    val leftEyeOpenProbability: Float? = null,
    val rightEyeOpenProbability: Float? = null,
    val trackingId: Int? = null,
    val headEulerAngleX: Float = 0f,
    val headEulerAngleZ: Float = 0f
)
