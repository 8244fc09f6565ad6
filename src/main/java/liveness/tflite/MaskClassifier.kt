/*
 * Holder of the mask model: its labels, input size, interpreter and the buffers LivenessChecker fills and reads.
 */
package liveness.tflite

import android.content.res.AssetManager
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Vector

/**
 * Every field starts as null or 0 and nothing in this class sets them, so each one must be
 * assigned before it is read.
 */
class MaskClassifier {
    var labels: Vector<String>? = null
    var inputSize = 0
    var tfLite: org.tensorflow.lite.a_2? = null
    var imgData: ByteBuffer? = null
    var intValues: IntArray? = null
    var numDetections: FloatArray? = null
    var maskOutput: Array<FloatArray>? = null

    companion object {
        private const val MODEL_FILE = "mask_detector.tflite"

        @JvmStatic
        @Throws(IOException::class)
        fun loadModelFile(assets: AssetManager): MappedByteBuffer {
            // The asset is copied to a temporary file first, because an asset stream gives no
            // FileChannel to map.
            val file = File.createTempFile("mask", ".tflite")
            assets.open(MODEL_FILE).use { input -> file.outputStream().use { input.copyTo(it) } }
            // The mapping stays readable after the channel is closed by use, since a mapped buffer
            // does not depend on its channel.
            val buffer = FileChannel.open(file.toPath()).use { it.map(FileChannel.MapMode.READ_ONLY, 0, it.size()) }
            // The mapped pages stay readable after the file is deleted; the boolean result of
            // delete is ignored.
            file.delete()
            return buffer
        }
    }
}
