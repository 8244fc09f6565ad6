/*
 * Runs the TLS socket adapters and the certificate chain cleaner against a local TLS server. One
 * self-signed RSA certificate sits in a PKCS12 store that supplies the BouncyCastle JSSE server's
 * key and every client's trust anchor. connect starts a one-shot server thread that offers h2 and
 * http/1.1 and returns a connected client socket before its handshake, so each test can configure
 * ALPN first.
 */
package tls.platform

import android.net.http.X509TrustManagerExtensions
import java.math.BigInteger
import java.net.InetAddress
import java.security.*
import java.util.Date
import javax.net.ssl.*
import kotlin.concurrent.thread
import okhttp3.Protocol
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.*
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.conscrypt.Conscrypt
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** S1: the adapters and chain cleaner as an HTTP client's platform drives them, against a TLS server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class SocketAdaptersTest {
    /**
     * HTTP_1_0 is in the list, but the offered ALPN names are only h2 and http/1.1, so configuring
     * leaves it out.
     */
    private val protocols = listOf(Protocol.HTTP_1_0, Protocol.HTTP_2, Protocol.HTTP_1_1)
    private val conscrypt = Conscrypt.newProvider()
    private val bc = BouncyCastleJsseProvider(BouncyCastleProvider())
    private val keys = KeyPairGenerator.getInstance("RSA").generateKeyPair()
    private val cert = selfSigned(keys)
    /**
     * The same store, with an empty password, serves as the server's key entry and as the clients'
     * trusted certificate.
     */
    private val store = KeyStore.getInstance("PKCS12", "SUN").apply {
        load(null, null)
        setKeyEntry("k", keys.private, CharArray(0), arrayOf(cert))
        setCertificateEntry("ca", cert)
    }

    private fun selfSigned(keys: KeyPair) = X500Name("CN=localhost").let {
        // Issuer equals subject and the serial is 1, so the certificate signs itself with its own
        // key.
        JcaX509CertificateConverter().getCertificate(JcaX509v3CertificateBuilder(it, BigInteger.ONE, Date(0), Date(4e12.toLong()), it,
            keys.public).build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private)))
    }

    private fun trustManager(provider: Provider) =
        TrustManagerFactory.getInstance("PKIX", provider).apply { init(store) }.trustManagers[0] as X509TrustManager

    /** A client socket of the provider, connected to a one-shot server that offers h2 and http/1.1. */
    private fun connect(provider: Provider): SSLSocket {
        val kmf = KeyManagerFactory.getInstance("PKIX", bc).apply { init(store, CharArray(0)) }
        val server = SSLContext.getInstance("TLS", bc).apply { init(kmf.keyManagers, null, null) }
        // Port 0 picks a free port, and the backlog is 1 for the single connection.
        val ss = server.serverSocketFactory.createServerSocket(0, 1, InetAddress.getByName("127.0.0.1")) as SSLServerSocket
        ss.sslParameters = ss.sslParameters.apply { applicationProtocols = arrayOf("h2", "http/1.1") }
        // The server thread accepts one client, handshakes and blocks reading until the client
        // closes; runCatching swallows failures from a client that never handshakes.
        thread { ss.use { runCatching { (it.accept() as SSLSocket).use { s -> s.startHandshake(); s.inputStream.read() } } } }
        val client = SSLContext.getInstance("TLS", provider).apply { init(null, arrayOf(trustManager(provider)), null) }
        // createSocket connects over TCP without handshaking, so ALPN can still be set.
        return client.socketFactory.createSocket("127.0.0.1", ss.localPort) as SSLSocket
    }

    @Test
    fun deferredConscryptAndBouncyCastleAdaptersNegotiateAlpn() {
        val deferred = DeferredSocketAdapter(ConscryptSocketAdapter.factory)
        val adapter = BouncyCastleSocketAdapter()
        val (cs, bs) = connect(conscrypt) to connect(bc)
        deferred.configureTls(bs, "localhost", protocols)
        // The BouncyCastle socket gets no delegate from the Conscrypt-backed deferred adapter.
        assertNull(deferred.getDelegate(bs))
        deferred.configureTls(cs, "localhost", protocols)
        assertArrayEquals(arrayOf("h2", "http/1.1"), Conscrypt.getApplicationProtocols(cs))
        cs.startHandshake()
        // h2 comes first in both the client's and the server's list, and it is the expected
        // choice.
        assertEquals("h2", deferred.getSelectedProtocol(cs))
        assertTrue(adapter.isAvailable() && adapter.isSupported(bs))
        adapter.configureTls(bs, "localhost", protocols)
        bs.startHandshake()
        assertEquals("h2", adapter.getSelectedProtocol(bs))
        cs.close()
        bs.close()
    }

    @Test
    fun androidAdapterRefusesNonPlatformSocketAndReadsNoProtocolAsNull() {
        val adapter = AndroidSocketAdapter()
        connect(conscrypt).use {
            assertTrue(adapter.isAvailable() && !adapter.isSupported(it))
            // configureTls throws IOException on a socket the adapter does not support.
            assertThrows(java.io.IOException::class.java) { adapter.configureTls(it, "localhost", protocols) }
            it.startHandshake()
            // No ALPN was configured, so no protocol is selected and the adapter reports null.
            assertNull(adapter.getSelectedProtocol(it))
        }
    }

    @Test
    fun chainCleanerReturnsTrustedChainOrPeerError() {
        val tm = trustManager(conscrypt)
        val cleaner = AndroidCertificateChainCleaner(tm, X509TrustManagerExtensions(tm))
        // A chain made of the trusted self-signed certificate comes back unchanged.
        assertEquals(listOf(cert), cleaner.verifyChain("localhost", listOf(cert)))
        val stranger = selfSigned(KeyPairGenerator.getInstance("RSA").generateKeyPair())
        // A certificate from an unknown key cannot be chained to the store, so verification fails
        // with SSLPeerUnverifiedException.
        assertThrows(SSLPeerUnverifiedException::class.java) { cleaner.verifyChain("localhost", listOf(stranger)) }
    }
}
