// Stands in for the obfuscated kotlin lazy implementation: a Lazy<T> made by lazy(initializer).
package F2

class h_2<T>(initializer: () -> T) : Lazy<T> by lazy(initializer)
