// Stands in for an obfuscated merged utility: f0 copies one YUV image plane into a byte array, H gives a bitmap's byte size.
package k1

import android.graphics.Bitmap
import android.media.Image

object a_2 {
    @JvmStatic
    fun f0(plane: Image.Plane, width: Int, height: Int, out: ByteArray, offset: Int, pixelStride: Int) {
        val buffer = plane.buffer
        buffer.rewind()
        val planeHeight = (buffer.limit() + plane.rowStride - 1) / plane.rowStride
        val planeWidth = width * planeHeight / height
        var outIndex = offset
        var rowStart = 0
        for (row in 0 until planeHeight) {
            var inIndex = rowStart
            for (col in 0 until planeWidth) {
                out[outIndex] = buffer.get(inIndex)
                outIndex += pixelStride
                inIndex += plane.pixelStride
            }
            rowStart += plane.rowStride
        }
    }

    @JvmStatic
    fun H(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
