/*
 * Handles a failed detection call. It clears the overlay, shows the error in a long toast and
 * prints the stack trace. It then ends the activity with RESULT_CANCELED.
 */
package liveness.face

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.zalvadex.pdliveness_sdk.facedetector.GraphicOverlay

class FaceErrorListener(private val checker: LivenessChecker,private val overlay:GraphicOverlay): (Any?)->Unit {
    override fun invoke(p1: Any?) {
        val e = p1 as Exception
        synchronized(overlay.lock) {
            overlay.graphics.clear()
        }
        overlay.postInvalidate()
        overlay.postInvalidate()
        val appContext = overlay.context
        Toast.makeText(
            appContext,
            "Failed to process.\nError: " + e.getLocalizedMessage() +
                    "\nCause: " + e.cause,
            Toast.LENGTH_LONG
        )
            .show()
        e.printStackTrace()

        val pdlivenessResult = Intent()

        // The ERROR extra holds a fixed text followed by the exception's string form, for the
        // caller reading the canceled result.
        pdlivenessResult.putExtra("ERROR", "Face detection failed " + e)
        checker.activity.setResult(Activity.RESULT_CANCELED, pdlivenessResult)
        checker.activity.finish()
    }
}
