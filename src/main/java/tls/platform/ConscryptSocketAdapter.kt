/*
 * Drives a Conscrypt-backed socket through Conscrypt's static helpers. Before the handshake it
 * enables session tickets and sets the ALPN names; afterwards it reads the chosen protocol.
 */
package tls.platform

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import platform.ConscryptSupport
import support.Platform

class ConscryptSocketAdapter : SocketAdapter {
  companion object {
    @JvmField
    val factory = ConscryptFactory()
  }

  override fun isSupported(socket: SSLSocket): Boolean {
    return Conscrypt.isConscrypt(socket)
  }

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // A socket Conscrypt does not own yields null instead of reaching the Conscrypt call.
    return when {
      isSupported(socket) -> Conscrypt.getApplicationProtocol(socket)
      else -> null
    }
  }

  override fun isAvailable(): Boolean {
    return ConscryptSupport.isSupported
  }

  override fun configureTls(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<*>
  ) {
    // Sockets that are not Conscrypt sockets are left untouched.
    if (isSupported(socket)) {
      Conscrypt.setUseSessionTickets(socket, true)
      Conscrypt.setApplicationProtocols(
        socket,
        Platform.alpnProtocolNames(protocols).toTypedArray()
      )
    }
  }
}
