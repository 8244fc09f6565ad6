/*
 * The QR scanner over the page: start() shows a camera preview with a close button, asks for the
 * camera if needed, and feeds each frame to the barcode scanner. The first code is posted to the
 * page as "qr:<code>" and closes the scanner; a camera denial only closes it.
 */
package com.pt.prd.maxme

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.web.CallbackDispatcher
import app.web.SuccessHandler
import app.web.TaggedDispatcher
import app.web.TaskDispatcher
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import liveness.face.TaskDispatchRunnable

/**
 * Lays a full-screen camera overlay over the activity's content and reads QR codes from the back
 * camera. start adds the overlay, then either calls onCameraPermissionResult at once or launches
 * the permission request. When the camera provider future completes, onCameraProviderReady binds a
 * preview and an analyzer whose frames go to analyze. The field root is the shared state: it is
 * set after the overlay is added and cleared by close. analyze, onBarcodesDetected and
 * onCameraProviderReady all return early when it is null, so close can be called at any stage.
 */
class QRScannerManager(val activity: MainActivity) {
    private val scanner = BarcodeScanning.getClient()
    private var root: View? = null
    private var provider: ProcessCameraProvider? = null
    private val permLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        TaskDispatcher(5, this).onActivityResult(it)
    }

    fun start() {
        // A second start while the overlay is shown does nothing, so repeated openQR calls never
        // stack overlays.
        if (root != null) return
        // The view is inflated without a parent and then added with MATCH_PARENT in both
        // directions, so it covers the WebView.
        val view = activity.layoutInflater.inflate(R.layout.qr_scanner, null)
        view.requireViewById<View>(R.id.qrClose).setOnClickListener { close() }
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root = view
        // With the permission already held, the provider is requested directly; otherwise the
        // launcher's result is handled later.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) onCameraPermissionResult(this, true)
        else permLauncher.launch(Manifest.permission.CAMERA)
    }

    fun close() {
        provider?.unbindAll()
        // The overlay is removed from whatever parent addContentView gave it; a null root, as
        // after an earlier close, skips this.
        root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        root = null
    }

    private fun analyze(proxy: ImageProxy) {
        val image = proxy.image
        // Every proxy must be closed or CameraX delivers no further frames; frames after close are
        // dropped here.
        if (image == null || root == null) {
            proxy.close()
            return
        }
        // The proxy is not closed on success or failure but in the completion listener, which runs
        // in either case.
        scanner.process(InputImage.fromMediaImage(image, proxy.imageInfo.rotationDegrees))
            .addOnSuccessListener(TaskDispatcher(5, CallbackDispatcher(2, this)))
            .addOnFailureListener(TaggedDispatcher(0))
            .addOnCompleteListener { onScanComplete(proxy, it) }
    }

    companion object {
        @JvmStatic fun onScanFailure(e: Exception) {
            Log.w("QRScannerManager", "scan failed", e)
        }

        @JvmStatic fun onCameraPermissionResult(manager: QRScannerManager, granted: Boolean) {
            if (!granted) {
                manager.close()
                return
            }
            val future = ProcessCameraProvider.getInstance(manager.activity)
            future.addListener(TaskDispatchRunnable(manager, 6, future), manager.activity.mainExecutor)
        }

        @JvmStatic fun onScanComplete(proxy: ImageProxy, task: Task<*>) = proxy.close()

        @JvmStatic fun onScanSuccess(handler: SuccessHandler, result: Any?): Any? = handler.invoke(result)

        @JvmStatic fun onBarcodesDetected(manager: QRScannerManager, codes: List<Barcode>): Any? {
            // The first barcode with a raw value wins; for [no value, "ABC"] the page receives
            // "qr:ABC".
            val code = codes.firstNotNullOfOrNull { it.rawValue } ?: return null
            // Frames already in flight can succeed after the scanner closes; this check posts only
            // the first result.
            if (manager.root == null) return null
            manager.close()
            WebChannel.postMessageToWeb("qr:$code")
            return Unit
        }

        @JvmStatic fun onCameraProviderReady(manager: QRScannerManager, future: ListenableFuture<*>) {
            // If the overlay was closed before the provider was ready, nothing is bound.
            val root = manager.root ?: return
            val provider = future.get() as ProcessCameraProvider
            manager.provider = provider
            val selector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(root.requireViewById<PreviewView>(R.id.qrPreview).surfaceProvider)
            val analysis = ImageAnalysis.Builder().build()
            analysis.setAnalyzer(manager.activity.mainExecutor, ImageAnalysis.Analyzer { manager.analyze(it) })
            // Earlier use cases are unbound first so a reopened scanner does not bind a second
            // preview or analyzer.
            provider.unbindAll()
            provider.bindToLifecycle(manager.activity, selector, preview)
            provider.bindToLifecycle(manager.activity, selector, analysis)
        }
    }
}
