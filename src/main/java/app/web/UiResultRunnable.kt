/*
 * Passes a pick result to the loader's listener when run, and does nothing if no listener is set.
 */
package app.web

import android.net.Uri

class UiResultRunnable(
    val owner: ImagePayloadLoader,
    val success: Boolean,
    val uri: Uri?
) : Runnable {
    override fun run() {
        owner.listener?.onPickResult(success, uri)
    }
}
