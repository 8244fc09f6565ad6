/*
 * The ID-card capture over the page: start() shows a camera preview with a card frame, a close and
 * a shutter button. The shutter saves a photo that IdCardSaveCallback crops to the frame; close()
 * removes the view, stops the camera and hands the Base64 JPEG (or null for cancel) to the result
 * callback.
 */
package com.pt.prd.maxme

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.web.IdCardClickListener
import app.web.IdCardSaveCallback
import com.google.common.util.concurrent.ListenableFuture
import liveness.face.TaskDispatchRunnable
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * Runs one ID-card capture session at a time over the activity and returns its outcome through a
 * single callback. root marks an open session: start sets it, onCameraProviderReady checks it
 * before binding, and close clears it together with imageCapture and the provider's bindings.
 * Camera setup is asynchronous: start either begins the camera or waits for the permission result,
 * and the provider future then completes on the main executor. The shutter can only act once
 * imageCapture has been set by onCameraProviderReady.
 */
class IDCardCaptureManager(val activity: MainActivity) {
    lateinit var overlay: CardFrameView
    lateinit var previewView: PreviewView
    private var root: View? = null
    private var provider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    private var callback: ((Any?) -> Any?)? = null
    /**
     * Denying the permission ends the session through close(null), so the caller receives null,
     * the same result as pressing close.
     */
    private val permLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) startCamera() else close(null)
    }

    fun start(callback: (Any?) -> Any?) {
        // A start while a session is open is ignored, and its callback is dropped; the earlier
        // callback stays in place.
        if (root != null) return
        this.callback = callback
        val view = activity.layoutInflater.inflate(R.layout.idcard_capture, null)
        previewView = view.requireViewById(R.id.idPreview)
        overlay = view.requireViewById(R.id.idOverlay)
        view.requireViewById<View>(R.id.idClose).setOnClickListener(IdCardClickListener(this, 0))
        view.requireViewById<View>(R.id.idShutter).setOnClickListener(IdCardClickListener(this, 1))
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root = view
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) startCamera()
        else permLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(activity)
        // The listener runs on the activity's main executor once the provider future completes,
        // and receives both the future and this manager.
        future.addListener(TaskDispatchRunnable(future, this), activity.mainExecutor)
    }

    fun close(base64: String?) {
        provider?.unbindAll()
        root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        root = null
        imageCapture = null
        // The callback is cleared before it is invoked, so it fires at most once per session even
        // if close runs again. With no session open, every step here finds null and does nothing.
        val cb = callback
        callback = null
        cb?.invoke(base64)
    }

    fun rotateIfNeeded(path: String, bmp: Bitmap): Bitmap {
        // Normal, mirrored and transposed orientations all take the else branch and return the
        // bitmap unchanged.
        val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bmp
        }
        // A 90 or 270 degree turn swaps the result's width and height.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, Matrix().apply { postRotate(degrees) }, true)
    }

    /** The preview fills the view centre-cropped, so view pixels map back by one scale and offset. */
    fun mapViewRectToBitmapRect(viewW: Float, viewH: Float, bmpW: Int, bmpH: Int, frame: RectF): Rect {
        // Example: a 1080x1920 view over a 3000x4000 bitmap gives scale max(0.36, 0.48) = 0.48 and
        // a scaled width of 1440, so dx = -180 and dy = 0. A frame left of 54 then maps to (54 +
        // 180) / 0.48 = 487.5, truncated to 487.
        val scale = max(viewW / bmpW, viewH / bmpH)
        val dx = (viewW - bmpW * scale) / 2f
        val dy = (viewH - bmpH * scale) / 2f
        return Rect(
            ((frame.left - dx) / scale).toInt(), ((frame.top - dy) / scale).toInt(),
            ((frame.right - dx) / scale).toInt(), ((frame.bottom - dy) / scale).toInt()
        )
    }

    fun safeCrop(bmp: Bitmap, r: Rect): Bitmap {
        // Left and top are kept inside the bitmap, and right and bottom stay at least one pixel
        // past them but within the edge, so the crop is at least 1x1 even when the rect lies
        // outside.
        val left = r.left.coerceIn(0, bmp.width - 1)
        val top = r.top.coerceIn(0, bmp.height - 1)
        val right = min(max(r.right, left + 1), bmp.width)
        val bottom = min(max(r.bottom, top + 1), bmp.height)
        return Bitmap.createBitmap(bmp, left, top, right - left, bottom - top)
    }

    fun toBase64(bmp: Bitmap): String {
        val out = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)
        // NO_WRAP yields a single line with no newline characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    companion object {
        @JvmStatic fun onCloseClicked(manager: IDCardCaptureManager, v: View) = manager.close(null)

        @JvmStatic fun onShutterClicked(manager: IDCardCaptureManager, v: View) {
            // A shutter press before the camera is bound, or after close, does nothing.
            val capture = manager.imageCapture ?: return
            val file = File(manager.activity.cacheDir, "idcard_${System.currentTimeMillis()}.jpg")
            capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), manager.activity.mainExecutor, IdCardSaveCallback(manager, file))
        }

        @JvmStatic fun onCameraProviderReady(future: ListenableFuture<*>, manager: IDCardCaptureManager) {
            // If close ran while the provider was loading, nothing is bound.
            if (manager.root == null) return
            val provider = future.get() as ProcessCameraProvider
            manager.provider = provider
            val selector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(manager.previewView.surfaceProvider)
            val capture = ImageCapture.Builder().build()
            manager.imageCapture = capture
            // Clearing earlier bindings first leaves only this session's preview and capture on
            // the back camera.
            provider.unbindAll()
            provider.bindToLifecycle(manager.activity, selector, preview)
            provider.bindToLifecycle(manager.activity, selector, capture)
        }
    }
}
