// Stand-in for OkHttp's Conscrypt socket-adapter factory (renamed outside class).
package tls.platform

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import platform.ConscryptSupport

class ConscryptFactory : SocketAdapterFactory {
    override fun isSupported(socket: SSLSocket) = ConscryptSupport.isSupported && Conscrypt.isConscrypt(socket)
    override fun create(socket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
}
