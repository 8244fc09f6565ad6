// Stands in for the obfuscated TensorFlow Lite support TensorBuffer (float32): `a` the data, `b` the shape.
package E3

import java.nio.ByteBuffer
import java.nio.ByteOrder

class a_2 private constructor(@JvmField var b: IntArray) {
    @JvmField
    var a: ByteBuffer = ByteBuffer.allocateDirect(4 * b.fold(1) { n, d -> n * d }).order(ByteOrder.nativeOrder())

    fun h(buffer: ByteBuffer, shape: IntArray) {
        val copy = ByteBuffer.allocateDirect(buffer.capacity()).order(ByteOrder.nativeOrder())
        buffer.rewind()
        copy.put(buffer)
        a = copy
        b = shape
    }

    fun e(): FloatArray {
        a.rewind()
        val values = FloatArray(a.capacity() / 4)
        a.asFloatBuffer().get(values)
        return values
    }

    companion object {
        @JvmStatic
        fun c(shape: IntArray) = a_2(shape)
    }
}
