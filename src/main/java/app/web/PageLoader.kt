/*
 * A Runnable that loads one of five bundled asset pages into the activity's web view, chosen by
 * types 0 to 4. Any other type, negative ones included, closes the task's activities and then ends
 * the process with status 0.
 */
package app.web

import com.pt.prd.maxme.MainActivity
import kotlin.system.exitProcess

class PageLoader(private val activity: MainActivity, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> { activity.webView.loadUrl("file:///android_asset/public/jailbreak.html") }
            1 -> { activity.webView.loadUrl("file:///android_asset/public/maxcard-group.html?member=true") }
            2 -> { activity.webView.loadUrl("file:///android_asset/public/maxcard-group.html?transaction=true") }
            3 -> { activity.webView.loadUrl("file:///android_asset/public/page-transaction-points.html") }
            4 -> { activity.webView.loadUrl("file:///android_asset/public/specialpayment.html?key=socket") }
            else -> { activity.finishAffinity(); exitProcess(0) }
        }
    }
}
