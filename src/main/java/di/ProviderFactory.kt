/*
 * The SDK's merged graph factories, picked by kind: 0 hands back the instance it holds, the map
 * constructor hands back its class-to-provider map, 2 builds the PreferenceProvider from a language
 * source, 3 asks the module for the SchedulerFacade, 4 builds a ViewModel factory over a map source.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import appmodule.ModuleHolder
import preferences.PreferenceProvider
import provision.ValueSource

class ProviderFactory(val kind: Int, @JvmField val instance: Any?) : ValueFactory {

    constructor(map: Map<Any, Any>) : this(1, map)

    override fun get(): Any? = when (kind) {
        2 -> PreferenceProvider((instance as ValueSource).get() as String)
        3 -> (instance as ModuleHolder).provideSchedulerFacade()
        4 -> object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (((instance as ValueSource).get() as Map<*, *>)[modelClass] as ValueSource).get() as T
        }
        else -> instance
    }
}
