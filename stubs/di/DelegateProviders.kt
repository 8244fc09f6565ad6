// Stands in for the dependency-injection double-check provider: of() wraps a source so that its
// value is built once, on the first get, and then reused.
package di

import provision.ValueSource

object DelegateProviders {
    @JvmStatic
    fun of(source: ValueSource): ValueSource {
        val cached = lazy { source.get() }
        return object : ValueSource {
            override fun get(): Any? = cached.value
        }
    }
}
