// Stands in for the obfuscated kotlin.random.Random holder: `a` is Random.Default.
package U2

import kotlin.random.Random

object e_2 {
    @JvmField
    val a: Random = Random.Default
}
