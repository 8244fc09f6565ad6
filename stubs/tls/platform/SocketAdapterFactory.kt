// Stand-in for OkHttp's DeferredSocketAdapter.Factory (renamed outside class).
package tls.platform

import javax.net.ssl.SSLSocket

interface SocketAdapterFactory {
    fun isSupported(socket: SSLSocket): Boolean
    fun create(socket: SSLSocket): SocketAdapter
}
