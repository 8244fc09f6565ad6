/*
 * Handles a PixelCopy result: 0 saves the copied bitmap, and any other code redraws the view
 * itself and saves that.
 */
package app.web

import android.graphics.Bitmap
import android.view.PixelCopy
import android.view.View

class PixelCopyListener(val receiver: ScreenshotSaver, val bitmap: Bitmap, val view: View) :
	PixelCopy.OnPixelCopyFinishedListener {
	override fun onPixelCopyFinished(copyResult: Int) {
		if (copyResult == PixelCopy.SUCCESS) {
			receiver.saveToGallery(bitmap)
		} else {
			receiver.captureAndSave(view)
		}
	}
}
