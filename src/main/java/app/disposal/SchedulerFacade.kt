/*
 * The SDK's scheduler provider, resolved by ServiceProvider from the component graph.
 */
package app.disposal

class SchedulerFacade
