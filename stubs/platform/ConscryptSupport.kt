// Stand-in for OkHttp's ConscryptPlatform companion (renamed outside class).
package platform

object ConscryptSupport {
    val isSupported: Boolean = try {
        org.conscrypt.Conscrypt.isAvailable()
    } catch (_: Throwable) {
        false
    }
}
