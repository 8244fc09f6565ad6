/*
 * Saves view screenshots as PNG images in the shared Pictures collection and reports each outcome
 * through pendingCallback. captureAndSave renders the view into a bitmap. saveToGallery then
 * inserts a pending MediaStore row, writes the PNG and clears the pending flag. Construction hands
 * this instance and a contract object to the activity.
 */
package app.web

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.pt.prd.maxme.MainActivity
import java.text.SimpleDateFormat
import java.util.Locale

class ScreenshotSaver(val activity: MainActivity) {

	/** Receives the save result and, on success, the saved image's uri. */
	var pendingCallback: WebAppBridgeUriFunction? = null

	init {
		val contract = ActivityResultContracts.RequestPermission()
		activity.registerForActivityResult(contract, TaskDispatcher(8, this)::onActivityResult)
	}

	/**
	 * Captures a screenshot of the given view and saves it to the device's photo gallery.
	 */
	fun captureAndSave(view: View) {
		val w = view.width
		val h = view.height

		// A view that has not been laid out yet has zero size, and createBitmap would reject it,
		// so failure is reported instead.
		if (w <= 0 || h <= 0) {
			pendingCallback?.invoke(false, null)
			return
		}

		val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		view.draw(canvas)

		saveToGallery(bitmap)
	}

	fun saveToGallery(bitmap: Bitmap) {
		val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(System.currentTimeMillis())
		val fileName = "maxme_$timestamp.png"

		val contentValues = ContentValues().apply {
			put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
			put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
			put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Maxme")
			// IS_PENDING set to 1 keeps the entry hidden from other apps until the bytes are
			// written.
			put(MediaStore.MediaColumns.IS_PENDING, 1)
		}

		val resolver = activity.contentResolver
		val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
		if (uri == null) {
			pendingCallback?.invoke(false, null)
			return
		}

		val written = resolver.openOutputStream(uri)?.use { out ->
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
		}
		if (written != true) {
			pendingCallback?.invoke(false, null)
			return
		}

		// Publish the finished image
		contentValues.clear()
		contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
		resolver.update(uri, contentValues, null, null)

		// On success the callback receives the published content uri.
		pendingCallback?.invoke(true, uri)
	}
}
