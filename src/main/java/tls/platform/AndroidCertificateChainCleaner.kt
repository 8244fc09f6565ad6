/*
 * Validates and rebuilds a server certificate chain through Android's trust manager extensions. It
 * returns the trusted chain those extensions produce and turns validation failures into peer
 * verification errors. Two cleaners are equal only when they share the same trust manager
 * instance.
 */
package tls.platform

import android.net.http.X509TrustManagerExtensions
import tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * A chain cleaner that uses [X509TrustManagerExtensions.checkServerTrusted()][X509TrustManagerExtensions]
 * to clean the certificate chain on Android.
 */
class AndroidCertificateChainCleaner(
  val trustManager: X509TrustManager,
  val trustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

  @Suppress("UNCHECKED_CAST")
  @Throws(SSLPeerUnverifiedException::class)
  override fun verifyChain(
    hostname: String,
    chain: List<Certificate>
  ): List<Certificate> {
    // Assumes every entry is an X509Certificate; checkServerTrusted takes the chain as an array.
    val certificates = (chain as List<X509Certificate>).toTypedArray()

    try {
      return trustManagerExtensions.checkServerTrusted(
        certificates,
        "RSA",
        hostname
      )
    } catch (e: CertificateException) {
      // SSLPeerUnverifiedException has only a message constructor, so the original exception is
      // attached with initCause.
      val ssle = SSLPeerUnverifiedException(e.message)
      ssle.initCause(e)
      throw ssle
    }
  }

  override fun equals(other: Any?) =
    other is AndroidCertificateChainCleaner && other.trustManager === trustManager

  /**
   * The identity hash matches the identity comparison in equals.
   */
  override fun hashCode() = System.identityHashCode(trustManager)
}
