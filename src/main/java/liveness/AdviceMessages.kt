/*
 * Texts shown on the liveness screen; an empty text keeps the layout's default.
 */
package liveness

class AdviceMessages(
    val smilingAdviceMsg: String,
    val turnLeftAdviceMsg: String,
    val turnRightAdviceMsg: String,
    val blinkAdviceMsg: String,
    val faceDetectorTitle: String,
    val faceDetectorTrick: String,
    val featureNotification: String
)
