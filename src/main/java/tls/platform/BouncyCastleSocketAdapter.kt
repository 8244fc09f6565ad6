/*
 * Wraps a Bouncy Castle JSSE socket for ALPN. Availability follows BouncyCastleSupport, and
 * protocol lookups and configuration go through BCSSLSocket methods. A shared factory is exposed
 * to Java as a static field.
 */
package tls.platform

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import platform.BouncyCastleSupport
import support.Platform

class BouncyCastleSocketAdapter : SocketAdapter {
  companion object {
    @JvmField
    val factory = BouncyCastleFactory()
  }

  override fun isSupported(socket: SSLSocket): Boolean {
    return socket is BCSSLSocket
  }

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // Casts unconditionally, so a socket that is not a BCSSLSocket throws ClassCastException; an
    // empty result is treated like null.
    val protocol = (socket as BCSSLSocket).getApplicationProtocol()
    return when {
      protocol == null -> null
      protocol == "" -> null
      else -> protocol
    }
  }

  override fun isAvailable(): Boolean {
    return BouncyCastleSupport.isSupported
  }

  override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<*>) {
    if (isSupported(socket)) {
      val bcSocket = socket as BCSSLSocket
      val bcParameters = bcSocket.getParameters()
      bcParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
      bcSocket.setParameters(bcParameters)
    }
  }
}
