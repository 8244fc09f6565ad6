/*
 * One classifier result: label id, title, confidence and location.
 */
package liveness.tflite

import android.graphics.RectF

class Recognition(val id: String, val title: String, val confidence: Float?, val location: RectF)
