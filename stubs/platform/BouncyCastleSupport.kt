// Stand-in for OkHttp's BouncyCastlePlatform companion (renamed outside class).
package platform

object BouncyCastleSupport {
    val isSupported: Boolean = try {
        Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, javaClass.classLoader)
        true
    } catch (_: ClassNotFoundException) {
        false
    }
}
