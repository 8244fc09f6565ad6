/*
 * The app's only screen: a WebView that shows the bundled pages, talks to them through the
 * `Android` interface (WebAppBridge) and WebChannel, and opens the page a notification redirects to.
 */
package com.pt.prd.maxme

import SecureStore
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.web.CallbackDispatcher
import app.web.FileChooserChromeClient
import app.web.LazyInitializer
import app.web.MainWebViewClient
import app.web.TaskDispatcher
import com.google.firebase.messaging.FirebaseMessaging

class MainActivity : AppCompatActivity() {
    lateinit var webView: WebView
    lateinit var bridge: WebAppBridge

    /** Page URLs that get FLAG_SECURE; ResponseHandler fills it from a server's page list (the request is not in this code). */
    val pages: MutableList<String> = mutableListOf()
    val secureUrls: Collection<String> get() = pages

    /** Run after a payment page or any other page finishes; what they held is not in this code. */
    val paymentPageScript = ""
    val normalPageScript = ""

    var filePathCallback: ValueCallback<Array<Uri>>? = null
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        TaskDispatcher(3, this).onActivityResult(it)
    }
    private val secureStore by lazy(LazyInitializer(1, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = MainWebViewClient(this)
        webView.webChromeClient = FileChooserChromeClient(this)
        bridge = WebAppBridge(this)
        webView.addJavascriptInterface(bridge, "Android")
        WebChannel.webView = webView
        FirebaseMessaging.getInstance().token.addOnSuccessListener(TaskDispatcher(4, CallbackDispatcher(1, this)))
        openPage(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openPage(intent)
    }

    override fun onResume() {
        super.onResume()
        (secureStore as SecureStore).check()
    }

    /** Loads the start page, or the page that a notification's redirect extra names. */
    private fun openPage(intent: Intent?) {
        val extras = intent?.extras
        if (extras != null && extras.containsKey("type")) {
            Log.d("MainActivity", "notification type=${extras.getString("type")} title=${extras.getString("title")} body=${extras.getString("body")}")
        }
        val redirect = intent?.getStringExtra("redirect")
        webView.loadUrl(
            when {
                redirect.isNullOrEmpty() -> START_PAGE
                redirect.contains(":") -> redirect
                else -> "file:///android_asset/public/$redirect"
            }
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) bridge.faceScanHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        if (WebChannel.webView === webView) WebChannel.webView = null
        bridge.geoLocationManager.stopLocationUpdates()
        super.onDestroy()
    }

    companion object {
        const val START_PAGE = "file:///android_asset/public/index.html"
    }
}
