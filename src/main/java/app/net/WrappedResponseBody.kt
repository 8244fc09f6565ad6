/*
 * Wraps an optional buffered source and media type as a w_2 subclass; i hands out the source until
 * close marks the body closed.
 */
package app.net

import i3.w_2

import v3.u_2

class WrappedResponseBody(private val bufferedSource: v3.i_2?, private val mediaType: u_2?) : w_2() {

    private var closed: Boolean = false

    override fun h(): u_2? {
        return mediaType
    }

    /**
     * close and i share the instance lock, so i cannot hand out the source once close has set
     * closed.
     */
    @Synchronized
    override fun close() {
        closed = true
        bufferedSource?.let { H0.e_2.a(it) }
    }

    @Synchronized
    override fun i(): v3.i_2 {
        if (closed) throw IllegalStateException("closed")
        // Without a buffered source there is nothing to read from
        return bufferedSource ?: throw NullPointerException()
    }
}
