/*
 * Posted with a light-sensor reading; kind 0 stores its lux value as the activity's light level,
 * which LivenessChecker.isDark() reads.
 */
package liveness

import android.hardware.SensorEvent
import com.zalvadex.pdliveness_sdk.facedetector.CameraXLivePreviewActivity

class SensorEventRunnable(val activity: CameraXLivePreviewActivity, val kind: Int, val event: SensorEvent) : Runnable {
    override fun run() {
        activity.lightLevel = event.values[0]
    }
}
