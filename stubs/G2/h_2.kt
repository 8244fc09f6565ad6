// Stands in for obfuscated kotlin.collections helpers: G0 = Collection.random(Random).
package G2

import kotlin.random.Random

object h_2 {
    @JvmStatic
    fun <T> G0(c: Collection<T>, r: Random): T = c.random(r)
}
