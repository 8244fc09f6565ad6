/*
 * Builds a LoadedImage from three kinds of source: a content URI read through the resolver, an
 * HTTP URL that is downloaded, or a data URI decoded from Base64. The MIME type comes from the
 * source when it gives one, and otherwise from the URL suffix or image/jpeg. The extension follows
 * from the MIME type, with jpg as the last resort. Pick results reach the listener on the UI
 * thread through postResult.
 */
package app.web

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.util.Base64
import com.pt.prd.maxme.MainActivity
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class ImagePayloadLoader(
    activity: MainActivity
) {
    val activity = activity

    var listener: PickResultListener? = null

    /**
     * A kind-2 TaskDispatcher is registered with the activity at construction, so a false result
     * arrives as postResult(false, null); the caller launches it with the storage permission.
     */
    val permissionLauncher: ActivityResultLauncher<String>

    init {
        val contract = ActivityResultContracts.RequestPermission()
        permissionLauncher = activity.registerForActivityResult(contract, TaskDispatcher(2, this)::onActivityResult)
    }

    fun postResult(ok: Boolean, uri: Uri?) {
        activity.runOnUiThread(UiResultRunnable(this, ok, uri))
    }

    @Throws(IOException::class)
    fun readContentUri(contentUrl: String): LoadedImage {
        val uri = Uri.parse(contentUrl)
        val resolver = activity.contentResolver
        // A null type becomes image/jpeg, while an unrecognised type such as image/gif is kept but
        // gets the extension jpg.
        val mime = resolver.getType(uri) ?: "image/jpeg"
        val ext = mimeToExtension(mime) ?: "jpg"

        resolver.openInputStream(uri).use { input ->
            if (input == null) {
                return LoadedImage(mime, ext, null)
            }
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(16 * 1024)
            while (true) {
                val count = input.read(buffer)
                // read returns -1 at end of stream, and 0 is treated as the end as well.
                if (count <= 0) {
                    break
                }
                output.write(buffer, 0, count)
            }
            return LoadedImage(mime, ext, output.toByteArray())
        }
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun downloadImage(downloadUrl: String): LoadedImage {
            val url = URL(downloadUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = true
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.setRequestProperty("User-Agent", "Acme-App/1.0")

            val status = connection.responseCode
            // Error statuses throw, so an error body is never taken for the image.
            val stream = if (status in 200..299) {
                connection.inputStream
            } else {
                throw IOException("HTTP $status")
            }

            stream.use { input ->
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(16 * 1024)
                while (true) {
                    val count = input.read(buffer)
                    if (count <= 0) {
                        break
                    }
                    output.write(buffer, 0, count)
                }
                val bytes = output.toByteArray()
                val mime = connection.contentType
                // Parameters after a semicolon are dropped, so "image/png; charset=x" becomes
                // image/png; without a Content-Type, the URL suffix decides.
                var safeMime = (mime ?: urlToMime(downloadUrl)).substringBefore(";").trim()
                if (safeMime.isBlank()) {
                    safeMime = "image/jpeg"
                }
                // An unmapped MIME falls back to the URL suffix, then jpg; for example, image/gif
                // from photo.png gives the extension png.
                var ext = mimeToExtension(safeMime)
                if (ext == null) {
                    ext = urlToExtension(downloadUrl) ?: "jpg"
                }
                return LoadedImage(safeMime, ext, bytes)
            }
        }

        @JvmStatic
        fun parseDataUri(dataUri: String): LoadedImage {
            val comma = dataUri.indexOf(',')
            // A missing comma, or one at index 0, leaves no header, and the payload then has null
            // bytes.
            if (comma <= 0) {
                return LoadedImage("image/jpeg", "jpg", null)
            }
            val header = dataUri.substring(0, comma)
            val body = dataUri.substring(comma + 1)
            // When the "data:" prefix is absent, the whole header is kept; for example,
            // "data:image/png;base64" gives image/png.
            val mimePart = header.substringAfter("data:", header)
            val mime = mimePart.substringBefore(";").ifBlank { "image/jpeg" }
            var ext = mimeToExtension(mime)
            if (ext == null) {
                ext = "jpg"
            }
            // Base64.decode throws IllegalArgumentException on malformed input, and this method
            // does not catch it.
            val bytes = Base64.decode(body, Base64.DEFAULT)
            return LoadedImage(mime, ext, bytes)
        }

        @JvmStatic
        fun mimeToExtension(mime: String): String? {
            // Lowercasing with Locale.ROOT makes the match case-insensitive, and image/jpg is
            // accepted alongside image/jpeg.
            val m = mime.lowercase(Locale.ROOT)
            if (m == "image/png") return "png"
            if (m == "image/webp") return "webp"
            if (m == "image/jpeg") return "jpg"
            if (m == "image/jpg") return "jpg"
            return null
        }

        @JvmStatic
        fun urlToExtension(url: String): String? {
            // Only the end of the whole string is checked, so a URL with a query, such as
            // a.png?x=1, matches nothing.
            val clean = url.lowercase(Locale.ROOT)
            if (clean.endsWith(".png")) return "png"
            if (clean.endsWith(".webp")) return "webp"
            if (clean.endsWith(".jpg")) return "jpg"
            if (clean.endsWith(".jpeg")) return "jpg"
            return null
        }

        @JvmStatic
        fun urlToMime(url: String): String {
            val clean = url.lowercase(Locale.ROOT)
            if (clean.endsWith(".png")) return "image/png"
            if (clean.endsWith(".webp")) return "image/webp"
            if (clean.endsWith(".jpg")) return "image/jpeg"
            if (clean.endsWith(".jpeg")) return "image/jpeg"
            // Unknown suffixes also map to image/jpeg, so this always returns one of three types.
            return "image/jpeg"
        }
    }

}
