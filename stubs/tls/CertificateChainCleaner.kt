// Stand-in for OkHttp's internal CertificateChainCleaner (renamed outside class).
package tls

import java.security.cert.Certificate

abstract class CertificateChainCleaner {
    abstract fun verifyChain(hostname: String, chain: List<Certificate>): List<Certificate>
}
