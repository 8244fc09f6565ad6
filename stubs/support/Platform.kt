// Stand-in for OkHttp's internal Platform companion (renamed outside class).
package support

object Platform {
    /** True on an Android runtime (or a host standing in for one) that reports an SDK level. */
    val isAndroid: Boolean = try {
        android.os.Build.VERSION.SDK_INT > 0
    } catch (_: Throwable) {
        false
    }

    /** ALPN names of the protocols (okhttp3.Protocol or names), leaving out HTTP/1.0. */
    fun alpnProtocolNames(protocols: List<*>): List<String> =
        protocols.map { it.toString() }.filter { it != "http/1.0" }
}
