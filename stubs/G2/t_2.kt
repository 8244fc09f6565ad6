// Stands in for obfuscated kotlin.collections map helpers: x0 = Map.toMap().
package G2

object t_2 {
    @JvmStatic
    fun <K, V> x0(map: Map<out K, V>): Map<K, V> = map.toMap()
}
