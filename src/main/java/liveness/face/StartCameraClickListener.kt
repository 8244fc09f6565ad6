/*
 * Starts liveness analysis when its view is tapped. It first builds a LivenessChecker from the
 * activity's settings, the config values and the timeout, font id and colour config it was given,
 * then installs it as the activity's image processor. It then creates an ImageAnalysis whose analyzer is a kind-1
 * AdapterWrapper pointing back at this listener, and binds it to the activity's lifecycle. If the
 * checker cannot be built, the activity finishes with RESULT_CANCELED and an ERROR extra.
 */
package liveness.face

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.camera.core.ImageAnalysis
import androidx.core.content.ContextCompat

import com.zalvadex.pdliveness_sdk.facedetector.CameraXLivePreviewActivity

/**
 * The timeout, font id and colour config are the values the activity had when it set the listener.
 */
class StartCameraClickListener(
    val activity: CameraXLivePreviewActivity,
    val config: BackgroundResult,
    val firstRef: Int,
    val secondRef: Int,
    val thirdRef: liveness.ConfigColor?
):View.OnClickListener {

    override fun onClick(v: View?) {
        val processor = try {
            // Resetting happens inside the try, so a failure here also cancels the activity.
            activity.bindOverlayViews()
            LivenessChecker(
                activity,
                activity.backgroundImage,
                config.detected,
                config.unDetected,
                activity.adviceImage,
                activity.titleView,
                activity.smileAdviceView,
                activity.blinkAdviceView,
                activity.turnRightAdviceView,
                activity.randomAdviceView,
                activity.featureNotificationView,
                activity.isBlink,
                activity.isSmile,
                activity.isTurnLeft,
                activity.isTurnRight,
                activity.actionRandom,
                activity.maxActionForPass,
                activity.countDownForStartDetect,
                activity.countDownTimeout,
                activity,
                activity.imageWidth,
                activity.imageHeight,
                firstRef,
                activity.showAnimationAdvice,
                secondRef,
                thirdRef
            )
        } catch (e: Exception) {
            val returnIntent = Intent()
            e.printStackTrace()
            returnIntent.putExtra("ERROR", "Can not create image processor: ${e.localizedMessage}")
            activity.setResult(Activity.RESULT_CANCELED, returnIntent)
            activity.finish()
            return
        }

        activity.imageProcessor = processor
        val analysis = ImageAnalysis.Builder()
            .build()
        activity.analysisUseCase = analysis
        // Setting this true makes the first analyzed frame set the overlay's image size and flip.
        activity.needUpdateGraphicOverlayImageSourceInfo = true
        analysis.setAnalyzer(
            ContextCompat.getMainExecutor(activity),
            AdapterWrapper(1, this)
        )
        val provider = activity.cameraProvider
        // Without a provider, the analysis is configured but never bound, so no frames arrive. A
        // null cameraSelector throws here.
        if (provider != null) {
            provider.bindToLifecycle(activity, activity.cameraSelector!!, activity.analysisUseCase)
        }
    }
}
