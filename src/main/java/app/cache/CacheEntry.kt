/*
 * Holds a cached response's metadata: send and receive times, whether a handshake was present, and
 * the headers. It is built either from a live response or by reading back what writeTo emits. Both
 * paths must therefore keep the same field order.
 */
package app.cache

import android.graphics.Bitmap
import b1.ClientWrapper
import H0.e_2
import i3.m_2
import i3.u_2
import v3.A_2
import v3.C_2

class CacheEntry {

	val sentRequestMillis: Long
	val receivedResponseMillis: Long
	val hasHandshake: Boolean
	val responseHeaders: m_2

	val cacheControl: Any? by lazy(CacheValueLoader(
		entry = this,
		kind = 0))
	val contentType: Any? by lazy(CacheValueLoader(
		entry = this,
		kind = 1))

	constructor(rawSource: C_2) {
		// Fields are consumed in writeTo's order: sent time, received time, handshake flag, header
		// count, then that many header lines.
		sentRequestMillis = rawSource.t(Long.MAX_VALUE).toLong()
		receivedResponseMillis = rawSource.t(Long.MAX_VALUE).toLong()
		hasHandshake = rawSource.t(Long.MAX_VALUE).toInt() > 0
		val length = rawSource.t(Long.MAX_VALUE).toInt()
		val builder = ClientWrapper(9)
		for (i in 0 until length) {
			val line = rawSource.t(Long.MAX_VALUE)
			val bitmapConfig: Bitmap.Config? = e_2.a
			val index = line.indexOf(':')
			// A line with no colon aborts parsing. For "Accept: x" the name is "Accept" and the
			// value is " x", because only the name is trimmed.
			if (index == -1) {
				throw IllegalArgumentException("Unexpected header: $line")
			}
			val name = line.substring(0, index).trim()
			val value = line.substring(index + 1)
			builder.m(name, value)
		}
		responseHeaders = builder.n()
	}

	constructor(response: u_2) {
		sentRequestMillis = response.k
		receivedResponseMillis = response.l
		hasHandshake = response.e != null
		responseHeaders = response.f
	}

	fun writeTo(sink: A_2) {
		sink.c(sentRequestMillis)
		sink.m(10)
		sink.c(receivedResponseMillis)
		sink.m(10)
		// The flag is written as 1 or 0, and reading treats any value above 0 as true.
		sink.c(if (hasHandshake) 1L else 0L)
		sink.m(10)
		val size = responseHeaders.size()
		sink.c(size.toLong())
		sink.m(10)
		for (i in 0 until size) {
			sink.l(responseHeaders.g(i))
			sink.l(": ")
			sink.l(responseHeaders.i(i))
			sink.m(10)
		}
	}
}
