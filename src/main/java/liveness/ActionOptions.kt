/*
 * Which actions a liveness check asks for; LivenessLauncher.start reads the first element.
 */
package liveness

class ActionOptions(
    val isBlink: Boolean,
    val isSmiling: Boolean,
    val isTurnLeft: Boolean,
    val isTurnRight: Boolean
)
