// Stand-in for OkHttp's Bouncy Castle socket-adapter factory (renamed outside class).
package tls.platform

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import platform.BouncyCastleSupport

class BouncyCastleFactory : SocketAdapterFactory {
    override fun isSupported(socket: SSLSocket) = BouncyCastleSupport.isSupported && socket is BCSSLSocket
    override fun create(socket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
}
