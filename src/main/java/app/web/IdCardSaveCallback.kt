/*
 * Handles the outcome of a photo saved to file. On success it decodes and rotates the image, crops
 * it to the on-screen frame mapped into bitmap coordinates, and passes the Base64 result to the
 * manager's close. Every failure shows a short toast and calls close with null.
 */
package app.web

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.pt.prd.maxme.IDCardCaptureManager
import java.io.File

class IdCardSaveCallback(
    val manager: IDCardCaptureManager,
    val file: File
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exc: ImageCaptureException) {
        Toast.makeText(
            manager.activity,
            "ถ่ายภาพไม่สำเร็จ",
            Toast.LENGTH_SHORT
        ).show()
        manager.close(null)
    }

    override fun onImageSaved(results: ImageCapture.OutputFileResults) {
        try {
            val bmp: Bitmap? = BitmapFactory.decodeFile(file.absolutePath)
            if (bmp == null) {
                Toast.makeText(
                    manager.activity,
                    "อ่านภาพไม่สำเร็จ",
                    Toast.LENGTH_SHORT
                ).show()
                manager.close(null)
                return
            }

            // The frame is measured in preview-view pixels, so it is mapped using the view size
            // and the rotated bitmap's size, not the raw decode's size.
            val fixed = manager.rotateIfNeeded(file.absolutePath, bmp)

            val frame: RectF = manager.overlay.getFrameRect()
            val vw = manager.previewView.width.toFloat()
            val vh = manager.previewView.height.toFloat()

            val refined = manager.mapViewRectToBitmapRect(
                vw, vh,
                fixed.width, fixed.height,
                frame
            )

            val cropped = manager.safeCrop(fixed, refined)

            val b64 = manager.toBase64(cropped)
            manager.close(b64)

            file.delete()

        } catch (_: Throwable) {
            // A failure in rotating, mapping, cropping or encoding lands here, and the saved file
            // is not deleted on this path.
            Toast.makeText(
                manager.activity,
                "ประมวลผลภาพไม่สำเร็จ",
                Toast.LENGTH_SHORT
            ).show()
            manager.close(null)
        }
    }
}
