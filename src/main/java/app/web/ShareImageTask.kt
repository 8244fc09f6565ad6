/*
 * Shares one image. The bytes come either from decoding a data:image URI or from fetching the
 * given URL. They are written to a timestamped file under the cache's share_images folder. An
 * ACTION_SEND intent is then built with a FileProvider uri, the message and the subject, and
 * handed to the UI thread. Any failure runs a different task on the UI thread instead.
 */
package app.web

import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import liveness.face.TaskDispatchRunnable

class ShareImageTask(
	val urlOrData: String,
	val receiver: ImageLoader,
	val message: String,
	val subject: String) : () -> Unit {
	override fun invoke() {
		val activity = receiver.activity
		try {
			val payload = if (urlOrData.startsWith("data:image", ignoreCase = true)) {
				ImageLoader.decodeDataUri(urlOrData)
			} else {
				ImageLoader.fetchImage(urlOrData)
			}
			val bytes = payload.bytes
			// Null or zero-length data counts as a failure and goes to the catch branch.
			if (bytes == null || bytes.isEmpty()) error("empty image")
			val dir = File(activity.cacheDir, "share_images").apply { mkdirs() }
			val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(System.currentTimeMillis())
			val file = File(dir, "share_$stamp.${payload.extension}")
			file.outputStream().use { it.write(bytes) }
			val uri = FileProvider.getUriForFile(
				activity,
				"${activity.packageName}.fileprovider",
				file
			)
			val intent = Intent(Intent.ACTION_SEND).apply {
				type = payload.mimeType
				putExtra(Intent.EXTRA_STREAM, uri)
				putExtra(Intent.EXTRA_TEXT, message)
				putExtra(Intent.EXTRA_SUBJECT, subject)
				addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			}
			activity.runOnUiThread(TaskDispatchRunnable(receiver, 7, intent))
		} catch (e: Throwable) {
			activity.runOnUiThread(TaskRunnable(0))
		}
	}
}
