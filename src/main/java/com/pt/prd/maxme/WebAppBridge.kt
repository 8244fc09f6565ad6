/*
 * The `Android` interface of the page. Each @JavascriptInterface method runs on the JavaBridge
 * thread and only posts its action to the UI thread through WebAppBridgeTask or
 * WebAppBridgeStringTask; the actions and the result callbacks are the statics below. Results go
 * back to the page as "<name>:<value>" messages through WebChannel.
 */
package com.pt.prd.maxme

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.view.PixelCopy
import android.webkit.JavascriptInterface
import app.web.BiometricAuth
import app.web.ExitDialogListener
import app.web.FaceScanHandler
import app.web.ImageLoader
import app.web.ImagePayloadLoader
import app.web.ImageSaver
import app.web.PageLoader
import app.web.PickResultListener
import app.web.PixelCopyListener
import app.web.ScreenshotSaver
import app.web.ShareImageTask
import app.web.WebAppBridgeStringTask
import app.web.WebAppBridgeTask
import app.web.WebAppBridgeUriFunction
import app.web.WebStringCallback
import java.io.File
import kotlin.concurrent.thread

/**
 * Gathers the helpers that native actions need and maps page calls onto them. All helpers are
 * created together when the bridge is constructed, and several read activity.webView, so the
 * activity must assign its WebView first, as onCreate does. Calls without an argument and calls
 * with one pass their numbers to two different task classes, so the same number can mean different
 * actions in post(tag) and post(tag, text). Several actions only delegate: the main-page actions
 * and backToMainAction all reload MainActivity.START_PAGE, and scanIdCardWithParamsAction ignores
 * its params and runs scanIdCardAction.
 */
class WebAppBridge(val activity: MainActivity) {
    val faceScanHandler = FaceScanHandler(activity, activity.webView)
    val imagePayloadLoader = ImagePayloadLoader(activity)
    val screenshotSaver = ScreenshotSaver(activity)
    val geoLocationManager = GeoLocationManager(activity, activity.webView)
    val biometricAuth = BiometricAuth(activity)
    val imageLoader = ImageLoader(activity)
    val qrScannerManager = QRScannerManager(activity)
    val idCardCaptureManager = IDCardCaptureManager(activity)

    /**
     * runOnUiThread is needed because JavaScript interface calls arrive off the UI thread, and
     * WebView and view work must run on it.
     */
    private fun post(tag: Int) = activity.runOnUiThread(WebAppBridgeTask(this, tag))
    private fun post(tag: Int, text: String?) = activity.runOnUiThread(WebAppBridgeStringTask(this, text, tag))

    /**
     * Each of these returns to JavaScript as soon as the task is queued; the page learns an
     * outcome only from a later message.
     */
    @JavascriptInterface fun bioGetUnlocked() = post(0)
    @JavascriptInterface fun saveImg() = post(1)
    @JavascriptInterface fun goToMaxme() = post(2)
    @JavascriptInterface fun stopGeo() = post(3)
    @JavascriptInterface fun replyMyBase64() = post(4)
    @JavascriptInterface fun closeQR() = post(5)
    @JavascriptInterface fun bioGetTranfer1() = post(6)
    @JavascriptInterface fun bioGetTranfer2() = post(7)
    @JavascriptInterface fun closeapp() = post(8)
    @JavascriptInterface fun goToScanPayLogin() = post(9)
    @JavascriptInterface fun goToReward() = post(10)
    @JavascriptInterface fun onJsMessageMiniApp() = post(11)
    @JavascriptInterface fun onJsMessageGoToMain() = post(12)
    @JavascriptInterface fun onJsMessageFriendSuccess() = post(13)
    @JavascriptInterface fun openCheckedd() = post(14)
    @JavascriptInterface fun checkJailbreak() = post(15)
    @JavascriptInterface fun theking() = post(15)
    @JavascriptInterface fun requestGeo() = post(17)
    @JavascriptInterface fun friendSuccess() = post(18)
    @JavascriptInterface fun openSettings() = post(19)
    @JavascriptInterface fun goToMiniApp() = post(20)
    @JavascriptInterface fun bioGetRedeem() = post(21)
    @JavascriptInterface fun scanIdCard() = post(22)
    @JavascriptInterface fun openQR() = post(23)

    /**
     * Both face methods share startFace and differ only in the message prefix, "facedg" or "face".
     */
    @JavascriptInterface fun startFaceDetectDG(lang: String?) = post(0, lang)
    @JavascriptInterface fun startFaceDetect(lang: String?) = post(2, lang)
    @JavascriptInterface fun subwayGoToPayment(data: String?) = post(3, data)
    @JavascriptInterface fun onJsMessageX(json: String?) = post(4, json)
    @JavascriptInterface fun bioSet(pin: String?) = post(5, pin)
    @JavascriptInterface fun scanIdCardWithParams(params: String?) = post(6, params)
    @JavascriptInterface fun backToMaxme(data: String?) = post(7, data)
    @JavascriptInterface fun kpgwMessage(message: String?) = post(8, message)
    @JavascriptInterface fun downloadImage(url: String?) = post(9, url)
    @JavascriptInterface fun shareImage(url: String?) = post(10, url)
    @JavascriptInterface fun shareText(message: String?) = post(11, message)

    companion object {
        private const val PAGES = "file:///android_asset/public/"
        private const val BIO_TITLE = "ยืนยันตัวตน"

        // A null value becomes empty, so send("kpgw", null) posts "kpgw:". Unit is returned so
        // that callbacks declared to return Any can end with this call.
        private fun send(name: String, value: String?): Any {
            WebChannel.postMessageToWeb("$name:${value.orEmpty()}")
            return Unit
        }

        @Suppress("UNCHECKED_CAST")
        private fun callback(tag: Int) = WebStringCallback(tag) as (String) -> Unit

        // The "javascript:" prefix lets the script be loaded as a URL; faceScript("face:success")
        // dispatches a message whose data is "face:success".
        private fun faceScript(name: String) = "javascript:" + WebChannel.messageScript(name)

        // ---- actions without text (WebAppBridgeTask) ----
        @JvmStatic fun bioGetUnlockedAction(bridge: WebAppBridge) =
            bridge.biometricAuth.authenticateWithCallbacks(BIO_TITLE, callback(1), callback(4))

        // The pending callback is set before either capture path starts, so both report through
        // WebAppBridgeUriFunction(1).
        @JvmStatic fun saveImgAction(bridge: WebAppBridge) {
            val saver = bridge.screenshotSaver
            saver.pendingCallback = WebAppBridgeUriFunction(1)
            val window = bridge.activity.window
            val decor = window.decorView
            // A decor view that is not laid out has zero size, and Bitmap.createBitmap rejects a
            // zero width or height, so the WebView is captured instead.
            if (decor.width <= 0 || decor.height <= 0) {
                saver.captureAndSave(bridge.activity.webView)
                return
            }
            // PixelCopy fills a window-sized bitmap asynchronously and calls the listener on a
            // Handler for the main looper.
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(window, bitmap, PixelCopyListener(saver, bitmap, bridge.activity.webView), Handler(bridge.activity.mainLooper))
        }

        @JvmStatic fun loadMainPageAction(bridge: WebAppBridge) = bridge.activity.webView.loadUrl(MainActivity.START_PAGE)
        @JvmStatic fun stopGeoAction(bridge: WebAppBridge) = bridge.geoLocationManager.stopLocationUpdates()
        // A null imageBase64 posts "mybase64:" with nothing after the colon.
        @JvmStatic fun replyMyBase64Action(bridge: WebAppBridge) { send("mybase64", bridge.faceScanHandler.imageBase64) }
        @JvmStatic fun closeQRAction(bridge: WebAppBridge) = bridge.qrScannerManager.close()

        @JvmStatic fun bioGetTranfer1Action(bridge: WebAppBridge) =
            bridge.biometricAuth.authenticateWithCallbacks(BIO_TITLE, callback(8), callback(9))

        /** The transfer-2 PIN and cancel callbacks are tags 5 and 6. */
        @JvmStatic fun bioGetTranfer2Action(bridge: WebAppBridge) =
            bridge.biometricAuth.authenticateWithCallbacks(BIO_TITLE, callback(5), callback(6))

        // OK goes to ExitDialogListener; Cancel has no listener and only dismisses the dialog.
        @JvmStatic fun closeappAction(bridge: WebAppBridge) {
            AlertDialog.Builder(bridge.activity)
                .setMessage("ต้องการปิดแอปหรือไม่")
                .setPositiveButton("OK", ExitDialogListener(bridge.activity, 0))
                .setNegativeButton("Cancel", null)
                .show()
        }

        // Page names are relative to PAGES, so this loads the bundled scannpay.html with
        // login=true.
        @JvmStatic fun goToScanPayLoginAction(bridge: WebAppBridge) = bridge.activity.webView.loadUrl(PAGES + "scannpay.html?login=true")
        @JvmStatic fun goToRewardAction(bridge: WebAppBridge) = bridge.activity.webView.loadUrl(PAGES + "page-reward-new2.html")
        @JvmStatic fun onJsMessageMiniAppAction(bridge: WebAppBridge) = goToMiniAppAction(bridge)
        @JvmStatic fun onJsMessageGoToMainAction(bridge: WebAppBridge) = loadMainPageAction(bridge)
        @JvmStatic fun onJsMessageFriendSuccessAction(bridge: WebAppBridge) = friendSuccessAction(bridge)
        @JvmStatic fun openCheckeddAction(bridge: WebAppBridge) = PageLoader(bridge.activity, 3).run()

        // Two signals are checked: build tags containing "test-keys", or any of four su or
        // Superuser paths existing. A null Build.TAGS counts as not rooted. Only a positive result
        // loads a page; a negative one posts nothing.
        @JvmStatic fun checkJailbreakAction(bridge: WebAppBridge) {
            val rooted = Build.TAGS?.contains("test-keys") == true ||
                listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { File(it).exists() }
            if (rooted) loadJailbreakPageAction(bridge)
        }

        @JvmStatic fun loadJailbreakPageAction(bridge: WebAppBridge) = PageLoader(bridge.activity, 0).run()
        @JvmStatic fun requestGeoAction(bridge: WebAppBridge) = bridge.geoLocationManager.requestGeoPermission()
        @JvmStatic fun friendSuccessAction(bridge: WebAppBridge) = PageLoader(bridge.activity, 1).run()

        // The package URI opens this app's own details screen in system settings.
        @JvmStatic fun openSettingsAction(bridge: WebAppBridge) = bridge.activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", bridge.activity.packageName, null))
        )

        @JvmStatic fun goToMiniAppAction(bridge: WebAppBridge) = bridge.activity.webView.loadUrl(PAGES + "miniapp.html")

        @JvmStatic fun bioGetRedeemAction(bridge: WebAppBridge) =
            bridge.biometricAuth.authenticateWithCallbacks(BIO_TITLE, callback(2), callback(3))

        @JvmStatic fun scanIdCardAction(bridge: WebAppBridge) = bridge.idCardCaptureManager.start(WebStringCallback(0))
        @JvmStatic fun openQRAction(bridge: WebAppBridge) = bridge.qrScannerManager.start()

        // ---- actions with text (WebAppBridgeStringTask) ----
        @JvmStatic fun startFaceDetectDGAction(bridge: WebAppBridge, lang: String?) = startFace(bridge, lang, "facedg")
        // A null URL becomes an empty string.
        @JvmStatic fun loadUrlAction(bridge: WebAppBridge, url: String?) = bridge.activity.webView.loadUrl(url.orEmpty())
        @JvmStatic fun startFaceDetectAction(bridge: WebAppBridge, lang: String?) = startFace(bridge, lang, "face")

        // Both script fields are set before startFaceCheck, so the check reports with this call's
        // prefix. A null lang falls back to "THAI".
        private fun startFace(bridge: WebAppBridge, lang: String?, name: String) {
            bridge.faceScanHandler.successCallbackJs = faceScript("$name:success")
            bridge.faceScanHandler.failureCallbackJs = faceScript("$name:fail")
            bridge.faceScanHandler.startFaceCheck(lang ?: "THAI")
        }

        @JvmStatic fun miniAppPaymentJsAction(bridge: WebAppBridge, data: String?) = PageLoader(bridge.activity, 4).run()

        // This is a plain substring test on the raw text. '{"action":"saveCard"}' opens
        // page-creditcard.html; null or any other text runs PageLoader kind 2.
        @JvmStatic fun onJsMessageXAction(bridge: WebAppBridge, json: String?) {
            if (json.orEmpty().contains("saveCard")) bridge.activity.webView.loadUrl(PAGES + "page-creditcard.html")
            else PageLoader(bridge.activity, 2).run()
        }

        // A null PIN is passed on as an empty string.
        @JvmStatic fun bioSetAction(bridge: WebAppBridge, pin: String?) =
            bridge.biometricAuth.authenticate(BIO_TITLE, ImageSaver(bridge.biometricAuth, pin.orEmpty(), null), callback(7))

        @JvmStatic fun scanIdCardWithParamsAction(bridge: WebAppBridge, params: String?) = scanIdCardAction(bridge)
        @JvmStatic fun backToMainAction(bridge: WebAppBridge, data: String?) = loadMainPageAction(bridge)
        @JvmStatic fun kpgwMessageAction(bridge: WebAppBridge, message: String?) { send("kpgw", message) }

        @JvmStatic fun downloadImageAction(bridge: WebAppBridge, url: String?) {
            // The listener is installed first, so the save below reports as "downloadimg" through
            // it.
            bridge.imagePayloadLoader.listener = PickResultListener { ok, uri -> WebAppBridgeUriFunction(0).invoke(ok, uri) }
            // Up to API 28 writing to Pictures needs the storage permission: ask for it (a denial is reported).
            val storage = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            // The version check comes first, so on API 29 and later no permission is checked.
            if (Build.VERSION.SDK_INT <= 28 && bridge.activity.checkSelfPermission(storage) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                bridge.imagePayloadLoader.permissionLauncher.launch(storage)
                return
            }
            // The save runs on a new background thread rather than on the UI thread that this
            // action was posted to.
            thread(block = ImageSaver(url.orEmpty(), bridge.imagePayloadLoader))
        }

        @JvmStatic fun shareImageAction(bridge: WebAppBridge, url: String?) {
            // Like the download, sharing runs on its own background thread.
            thread(block = ShareImageTask(url.orEmpty(), bridge.imageLoader, "Max Me App", "Max Me App"))
        }

        @JvmStatic fun shareTextAction(bridge: WebAppBridge, message: String?) = bridge.imageLoader.shareText(message.orEmpty())

        // ---- result callbacks ----
        @JvmStatic fun bioGetUnlockedPinCallback(pin: String?): Any = send("unlocked", pin)
        // Each biometric flow has its own pair of names, such as "redeem" and "redeemcancel", and
        // the cancel messages carry the error text.
        @JvmStatic fun unlockCancelCallback(err: String?): Any = send("unlockedcancel", err)
        @JvmStatic fun bioGetRedeemPinCallback(pin: String?): Any = send("redeem", pin)
        @JvmStatic fun bioGetRedeemCancelCallback(err: String?): Any = send("redeemcancel", err)
        @JvmStatic fun bioGetTranfer1PinCallback(pin: String?): Any = send("tranfer1", pin)
        @JvmStatic fun bioGetTranfer1CancelCallback(err: String?): Any = send("tranfer1cancel", err)
        @JvmStatic fun bioGetTranfer2PinCallback(pin: String?): Any = send("tranfer2", pin)
        @JvmStatic fun bioGetTranfer2CancelCallback(err: String?): Any = send("tranfer2cancel", err)
        @JvmStatic fun bioSetConfirmCallback(s: String?): Any = send("bioset", s)
        // Posts nothing and only returns Unit.
        @JvmStatic fun bioSetEmptyCallback(): Any = Unit
        // Uses the same "bioset" name as bioSetConfirmCallback, so the page tells them apart by
        // the value "ok".
        @JvmStatic fun onPinSaved(): Any = send("bioset", "ok")
        // On failure the value is "error". On success a null uri still yields the text "null",
        // because toString on a null reference returns it.
        @JvmStatic fun downloadImageResultCallback(ok: Boolean, uri: Uri?): Any = send("downloadimg", if (ok) uri.toString() else "error")
        @JvmStatic fun saveImgResultCallback(ok: Boolean, uri: Uri?): Any = send("saveimg", if (ok) uri.toString() else "error")
    }
}
