/*
 * Carries one image's MIME type, file extension and raw bytes.
 */
package app.web

class ImagePayload(
	val mimeType: String,
	val extension: String,
	val bytes: ByteArray?) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ImagePayload) return false
		// Arrays are compared by reference
		if (bytes != other.bytes) return false
		if (mimeType != other.mimeType) return false
		if (extension != other.extension) return false
		return true
	}

	override fun hashCode(): Int {
		// Equal payloads share one array, so hashing its contents still gives equal payloads equal
		// hashes.
		var result = bytes?.contentHashCode() ?: 0
		result = result * 31 + mimeType.hashCode()
		result = result * 31 + extension.hashCode()
		return result
	}

	override fun toString(): String =
		"ImagePayload(bytes=${bytes.contentToString()}, mime=$mimeType, ext=$extension)"
}
