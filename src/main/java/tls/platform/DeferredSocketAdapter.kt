/*
 * Holds a factory and builds the real adapter lazily, the first time getDelegate sees a socket the
 * factory supports. Until then, protocol lookups return null and configuration does nothing.
 */
package tls.platform

import javax.net.ssl.SSLSocket

/** Creates the delegate [SocketAdapter] from the factory once a supported socket is seen. */
class DeferredSocketAdapter(
  val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {
  var delegate: SocketAdapter? = null

  override fun isSupported(socket: SSLSocket): Boolean =
    socketAdapterFactory.isSupported(socket)

  override fun getSelectedProtocol(socket: SSLSocket): String? =
    getDelegate(socket)?.getSelectedProtocol(socket)

  override fun isAvailable(): Boolean = true

  override fun configureTls(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<*>
  ) {
    getDelegate(socket)?.configureTls(socket, hostname, protocols)
  }

  /**
   * Synchronized so concurrent callers create at most one delegate; once set, it is returned for
   * every later socket without rechecking support.
   */
  @Synchronized
  fun getDelegate(socket: SSLSocket): SocketAdapter? {
    if (delegate == null && socketAdapterFactory.isSupported(socket)) {
      delegate = socketAdapterFactory.create(socket)
    }

    return delegate
  }
}
