// Stands in for the dependency-injection Factory interface (a Provider that builds its value).
package di

import provision.ValueSource

interface ValueFactory : ValueSource
