/*
 * Moves every request outcome, success or error, onto the UI thread by wrapping it with
 * responseHandler in a FailureRunnable with code 0.
 */
package app.web

import com.pt.prd.maxme.MainActivity

class UiErrorHandler(
    private val activity: MainActivity,
    private val responseHandler: ResponseHandler
) : (String?, Exception?) -> Unit {
    override fun invoke(response: String?, e: Exception?) {
        activity.runOnUiThread(
            FailureRunnable(e, responseHandler, response, 0)
        )
    }
}
