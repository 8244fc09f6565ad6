/*
 * Supplies the application-level component, building a new ApplicationComponent from the
 * Application held by the application factory on every get call.
 */
package app.liveness

import android.app.Application
import app.disposal.SchedulerFacade
import di.ProviderFactory
import di.ValueFactory
import provision.ValueSource

class ServiceProvider(
    val applicationFactory: ProviderFactory,
    val schedulerFacadeProvider: ValueSource
) : ValueFactory {

    override fun get(): Any {
        val application = applicationFactory.instance as Application
        // The cast throws if the scheduler provider yields something other than a SchedulerFacade.
        val schedulerFacade = schedulerFacadeProvider.get() as SchedulerFacade
        return ApplicationComponent(application)
    }
}
