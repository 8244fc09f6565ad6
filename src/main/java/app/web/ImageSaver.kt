/*
 * Runs one deferred save job as a no-argument function whose behaviour is fixed by the constructor
 * used. The PIN form writes the value into BiometricAuth's lazily opened preferences under
 * secretKeyAlias and then notifies WebAppBridge. The image form gets bytes, MIME type and
 * extension from a data URI, a content or file URI, or a download. It then inserts a pending
 * MediaStore row, writes the bytes, clears the pending flag and reports the outcome through the
 * loader's postResult.
 */
package app.web

import android.content.ContentResolver
import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import com.pt.prd.maxme.WebAppBridge
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale

/** Mode 0 stores a PIN in the preferences, mode 1 saves an image into the shared pictures collection. */
class ImageSaver : () -> Unit {
    val mode: Int
    val target: Any
    val value: String

    constructor(auth: BiometricAuth, pin: String, marker: PinSaveMarker?) {
        mode = 0
        target = auth
        value = pin
    }

    constructor(urlOrData: String, loader: ImagePayloadLoader) {
        mode = 1
        value = urlOrData
        target = loader
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val auth = target as BiometricAuth
                auth.prefs.value.edit().putString(auth.secretKeyAlias, value).apply()
                WebAppBridge.onPinSaved()
            }
            else -> {
                val urlOrData = value
                val loader = target as ImagePayloadLoader
                try {
                    val data: ByteArray?
                    val mime: String
                    val ext: String

                    // Prefixes are tested in order and without regard to case; any string without
                    // one of these prefixes goes to the download branch.
                    when {
                        urlOrData.startsWith("data:image", ignoreCase = true) -> {
                            val payload = ImagePayloadLoader.parseDataUri(urlOrData)
                            data = payload.bytes; mime = payload.mime; ext = payload.ext
                        }
                        urlOrData.startsWith("content://", ignoreCase = true) ||
                        urlOrData.startsWith("file://", ignoreCase = true) -> {
                            val payload = loader.readContentUri(urlOrData)
                            data = payload.bytes; mime = payload.mime; ext = payload.ext
                        }
                        else -> {
                            val payload = ImagePayloadLoader.downloadImage(urlOrData)
                            data = payload.bytes; mime = payload.mime; ext = payload.ext
                        }
                    }

                    // Missing or empty bytes are reported as failure before any MediaStore row is
                    // created.
                    if (data == null || data.isEmpty()) {
                        loader.postResult(false, null)
                        return
                    }

                    // The name is maxme_yyyyMMdd_HHmmss plus the extension, using the default time
                    // zone at one-second resolution.
                    val displayName = "maxme_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(System.currentTimeMillis())}.$ext"
                    val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                        put(MediaStore.Images.Media.MIME_TYPE, mime)
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Maxme")
                        // IS_PENDING 1 keeps the new item hidden from other apps until the bytes
                        // are written. DATE_ADDED and DATE_MODIFIED are in seconds, hence the
                        // division by 1000.
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                        put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
                    }
                    val resolver: ContentResolver = loader.activity.contentResolver
                    val imageUri = resolver.insert(collection, values)
                    if (imageUri == null) {
                        loader.postResult(false, null)
                        return
                    }

                    resolver.openOutputStream(imageUri, "w")?.use { output: OutputStream ->
                        output.write(data)
                    } ?: run {
                        loader.postResult(false, null)
                        return
                    }
                    // Clearing values means the update changes only IS_PENDING, which publishes
                    // the finished image.
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(imageUri, values, null, null)
                    loader.postResult(true, imageUri)
                } catch (_: Throwable) {
                    loader.postResult(false, null)
                }
            }
        }
    }
}
