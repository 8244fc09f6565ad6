/*
 * Holds image bytes with their MIME type and extension, and hashCode and toString use the array's
 * contents rather than its identity.
 */
package app.web

import java.util.Arrays

data class LoadedImage(
    val mime: String,
    val ext: String,
    val bytes: ByteArray?
) {
    /**
     * Null bytes hash as 0, giving (0 * 31 + mime hash) * 31 + ext hash.
     */
    override fun hashCode(): Int {
        val bytesHash = if (bytes == null) 0 else Arrays.hashCode(bytes)
        return (bytesHash * 31 + mime.hashCode()) * 31 + ext.hashCode()
    }

    override fun toString(): String {
        return "ImagePayload(bytes=" + Arrays.toString(bytes) + ", mime=" + mime + ", ext=" + ext + ")"
    }
}
