/*
 * Checks that CacheEntry survives a write and read. roundTrip builds an entry with the times 11
 * and 22 and the given headers and handshake, writes it to a buffer, and parses the text back
 * through read. The tests compare times, handshake presence, header order and the derived content
 * type and cache control.
 */
package app.cache

import java.io.ByteArrayOutputStream
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** S2: response metadata as the image loader's disk cache writes it and reads it back. */
@RunWith(RobolectricTestRunner::class)
class CacheEntryTest {
    /**
     * Parses an entry from the given text alone, so hand-written input can be tested too.
     */
    private fun read(text: String) = CacheEntry(v3.C_2(text.byteInputStream()))

    private fun roundTrip(headers: b1.ClientWrapper, handshake: Any?): CacheEntry {
        val out = ByteArrayOutputStream()
        // The values 11 and 22 come back as sentRequestMillis and receivedResponseMillis.
        CacheEntry(i3.u_2(200, headers.n(), null, handshake, 11, 22)).writeTo(v3.A_2(out))
        return read(out.toString())
    }

    @Test
    fun entryReadsBackItsTimesHandshakeHeadersAndDerivedValues() {
        val entry = roundTrip(b1.ClientWrapper(9).m("Content-Type", "image/png").m("Cache-Control", "max-age=60, no-transform"), "tls")
        assertEquals(listOf(11L, 22L, true), listOf(entry.sentRequestMillis, entry.receivedResponseMillis, entry.hasHandshake))
        val h = entry.responseHeaders
        // Header order survives the round trip, so entry 1 holds the Cache-Control pair.
        assertEquals(listOf(2, "Cache-Control", "max-age=60, no-transform"), listOf(h.size(), h.g(1), h.i(1)))
        assertEquals("image/png", entry.contentType.toString())
        // The max-age value is kept as the string "60".
        assertEquals("60", (entry.cacheControl as Map<*, *>)["max-age"])
    }

    @Test
    fun missingOrBadContentTypeGivesNullAndLineWithoutColonThrows() {
        val bare = roundTrip(b1.ClientWrapper(9), null)
        assertFalse(bare.hasHandshake)
        assertNull(bare.contentType)
        assertNull(roundTrip(b1.ClientWrapper(9).m("Content-Type", "png"), null).contentType)
        // The fifth line has no colon, which must make parsing throw.
        assertThrows(IllegalArgumentException::class.java) { read("1\n2\n0\n1\nno colon\n") }
    }
}
