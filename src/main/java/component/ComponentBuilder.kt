/*
 * The SDK's hand-wired component: LivenessLauncher.init fills its providers once, and the base
 * activity and fragment resolve them from LivenessLauncher.pdlComponent.
 */
package component

import di.ValueFactory
import provision.ValueSource

class ComponentBuilder(val kind: Int) {
    lateinit var baseDependencyProvider: ValueSource
    var serviceProvider: ValueFactory? = null
    lateinit var viewModelFactoryProvider: ValueSource
}
