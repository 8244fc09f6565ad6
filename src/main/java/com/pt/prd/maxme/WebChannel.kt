/*
 * Talks to the page in the app's WebView: postMessageToWeb dispatches MessageEvent('message',
 * {data}) on the page's document from any thread (nothing happens while there is no WebView), and
 * runScript evaluates a script.
 */
package com.pt.prd.maxme

import android.webkit.WebView
import liveness.face.TaskDispatchRunnable
import org.json.JSONObject

object WebChannel {
    @JvmStatic
    var webView: WebView? = null

    fun messageScript(message: String): String =
        "(function(){document.dispatchEvent(new MessageEvent('message',{data:${JSONObject.quote(message)}}));})();"

    fun postMessageToWeb(message: String) {
        val view = webView ?: return
        view.post(TaskDispatchRunnable(view, 8, messageScript(message)))
    }

    fun runScript(webView: WebView, script: String) {
        webView.evaluateJavascript(script, null)
    }
}
