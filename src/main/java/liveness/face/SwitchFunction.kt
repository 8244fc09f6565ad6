/*
 * Wraps several one-argument callbacks in a single function object: kind chooses the action and
 * target is the captured object. Cases that act only for effect return Unit.
 */
package liveness.face

import cache.JournalCache
import com.zalvadex.pdliveness_sdk.facedetector.FaceDetectorFragment
import kotlin.jvm.internal.Lambda
import okhttp3.Call

class SwitchFunction(val kind: Int, val target: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            (target as FaceDetectorFragment)
                .requireActivity().finish()
            Unit
        }
        // A collection that contains itself prints as a placeholder instead of recursing into its
        // own toString.
        1 -> if (it === target) "(this Collection)" else it.toString()
        2 -> (target as String).substring(it as IntRange)
        3 -> {
            (target as Call)
                .cancel()
            Unit
        }
        else -> {
            (target as JournalCache)
                .hasErrors = true
            Unit
        }
    }
}
