/*
 * Turns an image reference into an ImagePayload of MIME type, extension and bytes, either by
 * downloading a URL or by decoding a base64 data URI. It also shares plain text through the system
 * chooser. The name helpers back up the download path: the server's Content-Type is preferred,
 * then the URL's ending, then JPEG.
 */
package app.web

import android.content.Intent
import android.util.Base64
import com.pt.prd.maxme.MainActivity
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class ImageLoader(val activity: MainActivity) {

    companion object {
        fun fetchImage(urlString: String): ImagePayload {
            val url = URL(urlString)
            val conn = (url.openConnection() as HttpURLConnection).apply {
                instanceFollowRedirects = true
                connectTimeout = 15_000
                readTimeout = 30_000
                setRequestProperty("User-Agent", "Maxme-App/1.0")
            }
            // The whole body is buffered in memory in 16 KiB reads. HTTP error statuses and
            // timeouts surface as exceptions from the connection and propagate to the caller.
            conn.inputStream.use { input ->
                val buffer = ByteArrayOutputStream()
                val chunk = ByteArray(16384)
                while (true) {
                    val read = input.read(chunk)
                    if (read <= 0) break
                    buffer.write(chunk, 0, read)
                }
                val bytes = buffer.toByteArray()
                // Example: "image/png; charset=binary" becomes mime "image/png" and ext "png". A
                // non-image type such as "text/html" keeps that mime but takes its extension from
                // the URL, then falls back to "jpg".
                val contentType = conn.contentType ?: mimeTypeFromName(urlString)
                val mime = contentType.substringBefore(";")
                val ext = mimeTypeToExtension(mime) ?: extensionFromName(urlString) ?: "jpg"
                return ImagePayload(mime, ext, bytes)
            }
        }

        fun mimeTypeToExtension(mime: String): String? = when (mime.lowercase(Locale.ROOT)) {
            "image/png" -> "png"
            "image/jpeg", "image/jpg" -> "jpg"
            "image/webp" -> "webp"
            else -> null
        }

        fun extensionFromName(name: String): String? {
            val n = name.lowercase(Locale.ROOT)
            return when {
                n.endsWith(".png") -> "png"
                n.endsWith(".webp") -> "webp"
                n.endsWith(".jpg") || n.endsWith(".jpeg") -> "jpg"
                else -> null
            }
        }

        /**
         * Only the end of the whole string is checked, so a URL with a query such as "a.png?x=1"
         * yields "image/jpeg".
         */
        fun mimeTypeFromName(name: String): String {
            val n = name.lowercase(Locale.ROOT)
            return when {
                n.endsWith(".png") -> "image/png"
                n.endsWith(".webp") -> "image/webp"
                n.endsWith(".jpg") || n.endsWith(".jpeg") -> "image/jpeg"
                else -> "image/jpeg"
            }
        }

        fun decodeDataUri(dataUri: String): ImagePayload {
            val comma = dataUri.indexOf(',')
            // No comma, or a comma at index 0, gives a payload with null bytes instead of an
            // error.
            if (comma <= 0) return ImagePayload("image/jpeg", "jpg", null)
            val header = dataUri.substring(0, comma)
            val base64 = dataUri.substring(comma + 1)
            // Example: header "data:image/webp;base64" gives "image/webp" and ext "webp". A header
            // without "data:" is used whole, and a blank type falls back to "image/jpeg".
            val mime = header.substringAfter("data:", header).substringBefore(";").ifBlank { "image/jpeg" }
            val ext = mimeTypeToExtension(mime) ?: "jpg"
            // Malformed base64 makes Base64.decode throw IllegalArgumentException.
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            return ImagePayload(mime, ext, bytes)
        }
    }

    fun shareText(message: String) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Max Me App")
            putExtra(Intent.EXTRA_TEXT, message)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val shareIntent = Intent.createChooser(sendIntent, "Share via")
        activity.startActivity(shareIntent)
    }
}
