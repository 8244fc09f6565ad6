/*
 * Hands a request outcome to its handler when run; kind 0 is the only kind.
 */
package app.web

class FailureRunnable(
    private val error: Exception?,
    private val handler: ResponseHandler,
    private val response: String?,
    private val kind: Int
) : Runnable {
    override fun run() {
        handler.invoke(response, error)
    }
}
