/*
 * Loads url into owner's webView when run, and every kind value takes that same action.
 */
package app.web

class UrlLoadTask(
    val owner: FaceScanHandler,
    val url: String,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> owner.webView.loadUrl(url)
            1 -> owner.webView.loadUrl(url)
            else -> owner.webView.loadUrl(url)
        }
    }
}
