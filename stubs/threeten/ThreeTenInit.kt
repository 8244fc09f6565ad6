// Stands in for the Android time-zone library's one-time initialisation flag.
package threeten

import java.util.concurrent.atomic.AtomicBoolean

object ThreeTenInit {
    @JvmField
    val initialized = AtomicBoolean()
}
