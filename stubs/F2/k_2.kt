// Stands in for the obfuscated kotlin.Unit holder: `a` = Unit.
package F2

object k_2 {
    @JvmField
    val a: Unit = Unit
}
