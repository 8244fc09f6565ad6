/*
 * Adapts a platform TLS socket on Android. It reports whether the platform supports the socket and
 * turns on session tickets and ALPN before the handshake. Afterwards it reads back the negotiated
 * protocol, mapping both null and empty to null.
 */
package tls.platform

import android.net.ssl.SSLSockets
import java.io.IOException
import javax.net.ssl.SSLSocket
import support.Platform

class AndroidSocketAdapter : SocketAdapter {

  override fun isSupported(socket: SSLSocket): Boolean {
    return SSLSockets.isSupportedSocket(socket)
  }

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    val protocol = socket.applicationProtocol
    return when {
      protocol == null -> null
      protocol == "" -> null
      else -> protocol
    }
  }

  override fun isAvailable(): Boolean {
    return Platform.isAndroid
  }

  @Suppress("NewApi")
  override fun configureTls(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<*>
  ) {
    try {
      // Enable session tickets.
      SSLSockets.setUseSessionTickets(socket, true)

      // Enable ALPN.
      val sslParameters = socket.sslParameters
      sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols)
        .toTypedArray()

      // The fetched parameters take effect only once they are assigned back to the socket.
      socket.sslParameters = sslParameters
    } catch (e: IllegalArgumentException) {
      // Rewrapped so callers have to handle only IOException.
      throw IOException("Android internal error", e)
    }
  }
}
