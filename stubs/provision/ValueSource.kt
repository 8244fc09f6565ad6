// Stands in for the dependency-injection Provider interface (javax.inject.Provider role) under its
// renamed name: get() yields the value.
package provision

interface ValueSource {
    fun get(): Any?
}
