// Stands in for the obfuscated kotlin.collections empty map: `a` = emptyMap().
package G2

object r_2 {
    @JvmField
    val a: Map<Any?, Any?> = emptyMap()
}
