package app.web

// The success handler TaskDispatcher.onSuccess invokes: a Kotlin function such as CallbackDispatcher.
typealias SuccessHandler = (Any?) -> Any?
