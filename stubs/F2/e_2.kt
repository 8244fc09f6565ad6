// Stands in for the obfuscated kotlin.Pair: `a` first, `b` second.
package F2

class e_2<A, B>(@JvmField val a: A, @JvmField val b: B)
