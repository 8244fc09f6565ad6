/*
 * Lazily computes one value derived from a CacheEntry's response headers. Kind 0 passes the
 * headers to m1.f_2.O. Any other kind parses the Content-Type header into a media type, and leaves
 * it null when the header is absent.
 */
package app.cache

import i3.q_2

class CacheValueLoader(
    val entry: CacheEntry,
    val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> m1.f_2.O(entry.responseHeaders)
            else -> {
                val contentType = entry.responseHeaders.f("Content-Type")
                var mediaType: q_2? = null
                if (contentType != null) {
                    // An unparsable Content-Type yields no media type
                    try {
                        mediaType = q3.d.V(contentType)
                    } catch (e: IllegalArgumentException) {
                    }
                }
                mediaType
            }
        }
    }
}
