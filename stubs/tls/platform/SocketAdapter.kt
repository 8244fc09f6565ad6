// Stand-in for OkHttp's internal platform SocketAdapter (renamed outside class).
package tls.platform

import javax.net.ssl.SSLSocket

interface SocketAdapter {
    fun isAvailable(): Boolean
    fun isSupported(socket: SSLSocket): Boolean
    fun getSelectedProtocol(socket: SSLSocket): String?
    fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<*>)
}
