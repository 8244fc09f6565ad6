// Stands in for AndroidX Lifecycle's LifecycleOwner and Lifecycle.Event under renamed outside names.
package lifecycle

typealias LifecycleSource = androidx.lifecycle.LifecycleOwner
typealias LifecycleEvent = androidx.lifecycle.Lifecycle.Event
