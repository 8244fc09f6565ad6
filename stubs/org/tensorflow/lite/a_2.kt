// Stands in for the TensorFlow Lite Interpreter (tensorflow-lite ships Android native code only): it runs no model;
// every run writes the output scores a run (a test) sets in `scores` into output 0.
package org.tensorflow.lite

import java.nio.ByteBuffer

class a_2(val model: ByteBuffer, options: Any?) : AutoCloseable {
    fun h() {}

    fun a() = Tensor(intArrayOf(1, scores.size))

    fun c(inputs: Array<Any?>, outputs: Map<Int, Any>) {
        when (val out = outputs[0]) {
            is ByteBuffer -> { out.rewind(); out.asFloatBuffer().put(scores) }
            is Array<*> -> scores.copyInto(out[0] as FloatArray)
        }
    }

    override fun close() {}

    companion object {
        @JvmStatic
        var scores = FloatArray(2)
    }
}
