// Stands in for an obfuscated merged class: the TensorFlow Lite support Model (`e`, `b` interpreter, `c` model buffer)
// and TensorImage (`c` holds an AdapterWrapper around the bitmap, `B()` its float RGB pixels), an EditText helper holder,
// and the image loader's hardware-config test `F`.
package A3

import android.content.Context
import android.graphics.Bitmap
import android.widget.EditText
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

class a_2 {
    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    constructor(model: MappedByteBuffer) {
        c = model
    }

    constructor(dataType: Int)

    constructor(text: EditText) {
        c = text
    }

    fun B(): ByteBuffer {
        val bitmap = (c as liveness.face.AdapterWrapper).target as Bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val buffer = ByteBuffer.allocateDirect(pixels.size * 12).order(ByteOrder.nativeOrder())
        for (p in pixels) {
            buffer.putFloat(((p shr 16) and 0xFF).toFloat())
            buffer.putFloat(((p shr 8) and 0xFF).toFloat())
            buffer.putFloat((p and 0xFF).toFloat())
        }
        buffer.rewind()
        return buffer
    }

    companion object {
        @JvmStatic
        fun e(ctx: Context, path: String, options: R1.e_2): a_2 {
            val file = File.createTempFile("model", ".tflite", ctx.cacheDir)
            ctx.assets.open(path).use { input -> file.outputStream().use { input.copyTo(it) } }
            val buffer = FileChannel.open(file.toPath()).use { it.map(FileChannel.MapMode.READ_ONLY, 0, it.size()) }
            file.delete()
            val model = a_2(buffer)
            model.b = org.tensorflow.lite.a_2(buffer, options)
            return model
        }

        @JvmStatic
        fun F(request: Any?, config: Bitmap.Config): Boolean = config != Bitmap.Config.HARDWARE
    }
}
