/*
 * Starts liveness analysis when its view is tapped. It first builds a LivenessChecker from the
 * activity's settings, the config values and the current contents of three refs, then installs it
 * as the activity's image processor. It then creates an ImageAnalysis whose analyzer is a kind-1
 * AdapterWrapper pointing back at this listener, and binds it to the activity's lifecycle. If the
 * checker cannot be built, the activity finishes with RESULT_CANCELED and an ERROR extra.
 */
package liveness.face

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.camera.core.ImageAnalysis

import com.zalvadex.pdliveness_sdk.facedetector.CameraXLivePreviewActivity

import kotlin.jvm.internal.Ref

/**
 * The refs are read at click time, so values written to them before the tap are the ones used.
 */
class StartCameraClickListener(
    val activity: CameraXLivePreviewActivity,
    val config: BackgroundResult,
    val firstRef: Ref.IntRef,
    val secondRef: Ref.IntRef,
    val thirdRef: Ref.ObjectRef<v2.b_2>
):View.OnClickListener {

    override fun onClick(v: View?) {
        val processor = try {
            // Resetting happens inside the try, so a failure here also cancels the activity.
            activity.resetAnalysis()
            LivenessChecker(
                activity,
                activity.imageView,
                config.primaryValue,
                config.secondaryValue,
                activity.overlayImageView,
                activity.titleTextView,
                activity.messageTextView,
                activity.statusTextView,
                activity.countdownTextView,
                activity.hintTextView,
                activity.resultTextView,
                activity.blinkEnabled,
                activity.smileEnabled,
                activity.turnLeftEnabled,
                activity.turnRightEnabled,
                activity.randomOrder,
                activity.timeoutSeconds,
                activity.stepCount,
                activity.retryLimit,
                activity,
                activity.primaryColor,
                activity.accentColor,
                firstRef.element,
                activity.debugMode,
                secondRef.element,
                thirdRef.element
            )
        } catch (e: Exception) {
            val returnIntent = Intent()
            e.printStackTrace()
            // The message appends F2.k_2.a rather than the exception text, which only goes to the
            // stack trace.
            returnIntent.putExtra("ERROR", "Can not create image processor: ${F2.k_2.a}")
            activity.setResult(Activity.RESULT_CANCELED, returnIntent)
            activity.finish()
            return
        }

        activity.imageProcessor = processor
        val analysis = ImageAnalysis.Builder()
            .build()
        activity.imageAnalysis = analysis
        // Setting this true makes the first analyzed frame set the overlay's image size and flip.
        activity.analysisActive = true
        analysis.setAnalyzer(
            B.e_2.a(activity),
            AdapterWrapper(1, this)
        )
        val provider = activity.cameraProvider
        // Without a provider, the analysis is configured but never bound, so no frames arrive. A
        // null cameraSelector throws here.
        if (provider != null) {
            provider.bindToLifecycle(activity, activity.cameraSelector!!, activity.imageAnalysis)
        }
    }
}
