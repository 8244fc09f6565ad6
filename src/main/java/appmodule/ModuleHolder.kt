/*
 * The SDK's graph module: it provides the scheduler facade.
 */
package appmodule

import app.disposal.SchedulerFacade

class ModuleHolder(val kind: Int) {
    fun provideSchedulerFacade(): SchedulerFacade = SchedulerFacade()
}
