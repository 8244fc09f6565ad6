/*
 * Answers the page's file inputs by launching a document picker through activity.activityLauncher,
 * and keeps the pending callback in activity.filePathCallback. It also swallows console messages.
 */
package app.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.pt.prd.maxme.MainActivity

class FileChooserChromeClient(private val activity: MainActivity) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Returning true reports every console message as handled, and nothing is done with it.
        return true
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        // An earlier pending request is answered with null first, so it is finished before the new
        // callback replaces it.
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePathCallback
        var intent = fileChooserParams?.createIntent()
        // When there are no params, or createIntent returns null, a plain open-document picker for
        // any openable file is used.
        if (intent == null) {
            intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
        }
        val acceptedTypes = fileChooserParams?.acceptTypes
        var cleanTypes: Array<String>? = null
        if (acceptedTypes != null) {
            val validTypes = ArrayList<String>()
            for (type in acceptedTypes) {
                if (!type.isBlank()) {
                    validTypes.add(type)
                }
            }
            cleanTypes = validTypes.toTypedArray()
        }
        if (cleanTypes != null && cleanTypes.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, cleanTypes)
            val requestedType: String = if (cleanTypes.size == 1) {
                cleanTypes[0]
            } else {
                "*/*"
            }
            intent.type = requestedType
        }
        if (fileChooserParams != null && fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

        try {
            activity.activityLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // If no app can take the intent, the callback is answered with null and cleared, and
            // then an error dialog is shown.
            activity.filePathCallback?.onReceiveValue(null)
            activity.filePathCallback = null
            val dialog = B0.h_2(activity)
            val params = dialog.b as f.b_2
            params.d = "เลือกไฟล์ไม่ได้"
            params.f = "ไม่พบแอปสำหรับเลือกไฟล์"
            params.g = "OK"
            params.h = null
            dialog.c().show()
        }
        return true
    }
}
