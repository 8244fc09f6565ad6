/*
 * Adapts the WebView held by MainActivity to each page and each navigation. After every page load
 * it runs one of the activity's two scripts and shows or hides a floating image and a top margin
 * for payment pages. It then sets or clears FLAG_SECURE, injects a JavaScript hook that turns
 * chosen window.postMessage payloads into calls on an Android.* interface, and pushes the Firebase
 * messaging token into the page. Navigation requests are sorted by substring tests on the
 * lowercased URL: some go to other apps as intents, and the rest stay in the WebView, sometimes
 * reloaded with a timestamp. Certificate errors always cancel the load and load errors are
 * ignored. The client reads the activity's webView, scripts and secureUrls, so these must exist
 * before pages load.
 */
package app.web

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast
import coil.load
import com.google.firebase.messaging.FirebaseMessaging
import com.pt.prd.maxme.MainActivity
import com.pt.prd.maxme.R
import org.json.JSONObject

/**
 * Every WebView call goes through activity.webView, not the view argument, so this client assumes
 * it is attached to that same WebView.
 */
class MainWebViewClient(private val activity: MainActivity) : WebViewClient() {

    /**
     * Steps run in this order: page script, payment layout, FLAG_SECURE, postMessage hook, then
     * the asynchronous token push. The hook sets window.__androidPostMessageHooked, so later calls
     * on the same document keep the first wrapper, while a new document is hooked again. Checks
     * run top to bottom and the first match returns. For example, "backtomaxmelogin" reaches
     * goToScanPayLogin before the later "backtomaxme" test. A payload with no match, or whose
     * Android method is absent, ends at the original postMessage. Errors thrown inside the checks
     * are swallowed, and the original is then called.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A null url becomes empty, so every test below is false and the page is handled as a
        // non-payment page.
        val u = url.orEmpty()
        // Matching ignores case and looks anywhere in the URL, so a query parameter containing one
        // of these words also marks the page as a payment page.
        val isPayment = u.contains("kpaymentgateway", true)
                || u.contains("kpgw", true)
                || u.contains("kasikornbank", true)
        // Exactly one of the two activity scripts runs per load, and its result is discarded
        // because the callback is null.
        val jsToRun = if (isPayment) activity.paymentPageScript else activity.normalPageScript
        activity.webView.evaluateJavascript(jsToRun, null)
        // ======== รูปแขวนบนหน้าจ่ายเงิน : Coil + elevation สูง ========
        if (isPayment) {
            // The !! throws if the layout has no such view; the same view is hidden again in the
            // else branch.
            val center = activity.findViewById<ImageView>(R.id.floatingShopeeLogo)!!
            center.visibility = View.VISIBLE

            // ปล่อยรูปไว้หน้าสุด + ยก elevation
            center.bringToFront()
            // A large elevation draws the image above sibling views, including the WebView.
            center.elevation = 1000f

            // โหลดรูปลง ImageView (crossfade)
            center.load("https://images.example/imgs/1716541173968.jpg") {
                // Coil fetches the image asynchronously and crossfades it in, and it requests the
                // image again on every payment page load.
                crossfade(true)
            }

            // กันเนื้อหาไม่ให้ไปโดนรูป (ดัน WebView ลง 120dp ตอนอยู่หน้าจ่าย)
            (activity.webView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                val pad = (120 * activity.resources.displayMetrics.density).toInt()
                // 120dp is converted to pixels, e.g. 360px at density 3.0. layoutParams is
                // reassigned only when the value changes, so repeated loads do not request a new
                // layout. If the params are not MarginLayoutParams, no margin is applied.
                if (lp.topMargin != pad) {
                    lp.topMargin = pad
                    activity.webView.layoutParams = lp
                }
            }
        } else {
            // Leaving a payment page hides the image and resets the margin to 0, undoing both
            // changes from the payment branch.
            activity.findViewById<ImageView>(R.id.floatingShopeeLogo)!!.visibility = View.GONE
            (activity.webView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                if (lp.topMargin != 0) {
                    // The same change check as above avoids a relayout when the margin is already
                    // 0.
                    lp.topMargin = 0
                    activity.webView.layoutParams = lp
                }
            }
        }
// 1) FLAG_SECURE เฉพาะบางหน้า
        if (url != null && activity.secureUrls.contains(url)) {
            // This is an exact match on the full URL string, so the same page with an extra query
            // or fragment is not covered. FLAG_SECURE blocks screenshots and screen recording of
            // the window.
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            // Because every other page clears it, the flag lasts only while the last finished page
            // is one of secureUrls.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // 2) Bridge hook (Android.* interface ต้องถูก addJavascriptInterface แล้ว)
        activity.webView.evaluateJavascript(
            """
                    (function(){
                      if (window.__androidPostMessageHooked) return;
                      window.__androidPostMessageHooked = true;
                      var __orig = window.postMessage;
                      window.postMessage = function(data, targetOrigin, transfer){
                        try {
                          if (data === "requestGeoPermission" && window.Android?.requestGeo) { Android.requestGeo(); return; }
                          if (data === "openpanda" && window.Android?.startFaceDetect)        { Android.startFaceDetect("THAI"); return; }
                          if (data === "DGUMBANA" && window.Android?.startFaceDetectDG)       { Android.startFaceDetectDG("THAI"); return; }
                          if (data === "ineedmybase64" && window.Android?.replyMyBase64)      { Android.replyMyBase64(); return; }
                          if (data === "opensetting" && window.Android?.openSettings)        { Android.openSettings(); return; }  // ✅ เพิ่มบรรทัดนี้
// แทนบรรทัดเดิม
console.log("[bridgexxxxx] data hook ready",data);
if (data === "closeapp" && Android?.closeapp) { Android.closeapp(); return; }
                      
                          if (typeof data === 'string' && data.indexOf('xxfriendxx') >= 0 && Android?.friendSuccess) {
                            Android.friendSuccess();
                            return;
                          }
                          
                          if (typeof data === 'string' && data.indexOf('subwaygotopayment') >= 0 && Android?.subwayGoToPayment) {
                            Android.subwayGoToPayment(String(data));
                            return;
                          }
                          
                          // ===== btmmfothv2 → กลับหน้า maxme =====
                          if (typeof data === 'string' && data.indexOf('btmmfothv2') >= 0 && Android?.goToMaxme) {
                            Android.goToMaxme();
                            return;
                          }
                          
                          // ===== coupon → กลับหน้า page-reward-new2 =====
                          if (typeof data === 'string' && data.indexOf('coupon') >= 0 && Android?.goToReward) {
                            Android.goToReward();
                            return;
                          }
                          
                          if (data === "checkedd" && Android?.openCheckedd) {
                            Android.openCheckedd();
                            return;
                          }
                          
                          if (typeof data === 'string' && data.indexOf('restartmaxme') >= 0 && Android?.goToMaxme) {
                            Android.goToMaxme();
                            return;
                          }
                          
                          // ===== backtomaxmelogin → ไปหน้า scannpay.html?login=true =====
                          if (typeof data === 'string' && data.indexOf('backtomaxmelogin') >= 0 && Android?.goToScanPayLogin) {
                            Android.goToScanPayLogin();
                            return;
                          }

if (typeof data === 'object' && data !== null && (('saveCard' in data) || ('token' in data))) {
  if (Android?.onJsMessageX) { Android.onJsMessageX(JSON.stringify(data)); }
  return;
}
if (typeof data === 'string' && data.indexOf('saveCard') >= 0 && Android?.onJsMessageX) {
  Android.onJsMessageX(String(data));
  return;
}
      
                       
                        if (typeof data === 'string' && data.indexOf('downloadimg_') === 0 && Android?.downloadImage) {
          var u = data.substring('downloadimg_'.length);
          Android.downloadImage(String(u));
          return;
        }
        
        if (typeof data === 'string' && data.indexOf('shareing_') === 0 && Android?.shareImage) {
          var u = data.substring('shareing_'.length);
          Android.shareImage(String(u));
          return;
        }
            if (typeof data === 'string' && data.indexOf('maxmeidshare_') === 0 && Android?.shareText) {
          var msg = data.substring('maxmeidshare_'.length);
          Android.shareText(String(msg));
          return;
        }
        if (data === "scanidcard" && Android?.scanIdCard) { 
          Android.scanIdCard();
          return;
        }
                           if (typeof data === 'string' && data.indexOf('set ') === 0 && Android?.bioSet) {
          var pin = data.substring(4); Android.bioSet(String(pin||'')); return;
        }
        if (data === "tranfer1" && Android?.bioGetTranfer1) { Android.bioGetTranfer1(); return; }
        if (data === "tranfer2" && Android?.bioGetTranfer2) { Android.bioGetTranfer2(); return; }
        if (data === "redeem"   && Android?.bioGetRedeem)   { Android.bioGetRedeem(); return; }
        if (data === "check"    && Android?.bioGetRedeem)   { Android.bioGetRedeem(); return; } 
        if (data === "wtf"      && Android?.bioGetUnlocked) { Android.bioGetUnlocked(); return; }
        if (data === "opensetting" && Android?.openSettings){ Android.openSettings(); return; }
         if (data === "closeQR"               && Android?.closeQR)          { Android.closeQR(); return; }

        if (typeof data === 'string' && data.indexOf('backtomaxme') >= 0 && Android?.backToMaxme) {
          Android.backToMaxme(String(data)); return;
        }
        if (data === "saveimg" && Android?.saveImg) { Android.saveImg(); return; }
        if (data === "openQR" && Android?.openQR) { Android.openQR(); return; }
        
        
            // ✅ ตรวจ jailbreak (root)
        if (data === "checkjailbreak" && Android?.checkJailbreak) { 
          Android.checkJailbreak(); 
          return; 
        }
        // หรือ alias เดิมแบบ RN
        if (data === "theking" && Android?.theking) {
          Android.theking();
          return;
        }
                        
                        } catch(e){}
                        if (__orig) try { return __orig.call(window, data, targetOrigin, transfer); } catch(e){}
                      };
                      console.log("[bridge] postMessage hook ready");
                    })();
                """.trimIndent(),
            null
        )
        // FCM token → ส่งให้เว็บ/RN
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) return@addOnCompleteListener
                // The token is requested on every page finish. The listener may run after further
                // navigation, and a failed task or a null result skips the push silently.
                val token = task.result ?: return@addOnCompleteListener
                // JSONObject.quote returns a quoted, escaped JSON string literal, so $safeToken is
                // spliced into the scripts as a string value rather than as code.
                val safeToken = JSONObject.quote(token)

                // ตั้ง global และ fallback สำหรับทุกธีม (ครอบ html/body)
                val jsSetGlobals = """
                (function(t){
                  try {
                    // global
                    window.__expoPushToken = t;

                    // data-attr บน <html> และ <body>
                    if (document && document.documentElement) {
                      document.documentElement.dataset.expoPushToken = t;
                    }
                    if (document && document.body) {
                      document.body.dataset.expoPushToken = t;
                    }

                    // meta tag (fallback ชั้นที่ 2)
                    var id = 'expo-token-meta';
                    var m = document.getElementById(id);
                    if (!m) {
                      m = document.createElement('meta');
                      m.id = id;
                      m.name = 'expo-push-token';
                      (document.head || document.documentElement).appendChild(m);
                    }
                    m.setAttribute('content', t);
                  } catch(e) {}
                })($safeToken);
            """.trimIndent()

                // สร้างฟังก์ชันเรียก event (รองรับอาร์กิวเมนต์หลายรูปแบบ)
                val fnDefs = """
                window.__emitExpoTokenV1 = function(t){
                  try { window.dispatchEvent(new CustomEvent('expo-push-token-received', { detail: t })); } catch(e){}
                  try { window.dispatchEvent(new CustomEvent('expo-push-token-received', { detail: { token: t } })); } catch(e){}
                  try { window.dispatchEvent(new Event('expo-push-token-received', { detail: t })); } catch(e){}
                };
            """.trimIndent()

                // Each snippet emits at once and again after ms through setTimeout. It calls the
                // emitter that fnDefs defines, so fnDefs must run first.
                val schedule: (Int) -> String = { ms -> """
                (function(){
                  var t = $safeToken;
                  // เรียกทันที
                  window.__emitExpoTokenV1(t);
                  // และเรียกซ้ำกันพลาด
                  setTimeout(function(){ window.__emitExpoTokenV1(t); }, $ms);
                })();
            """.trimIndent() }

                // On API 28 and later, the scripts run as separate evaluateJavascript calls; older
                // versions get one combined javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // post queues the block on the WebView's UI-thread message queue, where
                    // WebView calls must run.
                    activity.webView.post {
                        activity.webView.evaluateJavascript(jsSetGlobals, null)
                        // Globals first, then the emitter definition, then the emit snippets that
                        // depend on it.
                        activity.webView.evaluateJavascript(fnDefs, null)

                        // ยิง event ทันที + รีไทรย้ำ
                        activity.webView.evaluateJavascript(schedule(0), null)     // ทันที
                        // The four snippets give eight emitter calls: four at once, then delayed
                        // ones at 0, 800, 2000 and 5000 ms. Each call dispatches three events, so
                        // the page receives 24 events per page finish.
                        activity.webView.evaluateJavascript(schedule(800), null)   // 0.8s
                        activity.webView.evaluateJavascript(schedule(2000), null)  // 2s
                        activity.webView.evaluateJavascript(schedule(5000), null)  // 5s

                        // This logs when the scripts are queued; it does not confirm that the page
                        // received the token.
                        Log.d("MainWebViewClient", "[push] pushed token to WebView")
                    }
                } else {
                    // เวอร์ชันต่ำกว่า P ใช้แบบเดียว
                    val jsFallback = "(function(t){ $jsSetGlobals $fnDefs ${schedule(0)} })($safeToken);"
                    // The fallback wraps all parts in one function called with the token and
                    // includes only schedule(0), so it gives just the immediate emit and the 0 ms
                    // repeat.
                    activity.webView.post {
                        // A javascript: URL runs the script inside the current page instead of
                        // navigating.
                        activity.webView.loadUrl("javascript:$jsFallback")
                        Log.d("MainWebViewClient", "[push] pushed token via loadUrl (fallback)")
                    }
                }
            }
    }

    /**
     * Every certificate error cancels the request, so the page never loads and there is no
     * per-error exception.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // ปฏิเสธการเชื่อมต่อที่ใบรับรองมีปัญหาเสมอ
        handler.cancel()
    }

    /**
     * Load failures produce no log, message or retry from this client.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // ไม่จัดการข้อผิดพลาดการโหลด
    }

    /**
     * Returning true means this method handled the request and the WebView drops the original;
     * false lets the WebView load it. Checks run in order: miniapp, external, web list, default. A
     * URL containing both "miniapp" and an external keyword therefore stays in the WebView.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val orig = request.url.toString()
        // The lowercase copy is used only for matching; loading and intents use the original
        // casing.
        val lower = orig.lowercase()
        // True when "zoloz=1" appears anywhere in the URL, in any case.
        val shouldAppendTimestamp = lower.contains("zoloz=1")

        // สร้าง URL ที่จะถูกใช้ใน WebView (ซึ่งอาจเติม timestamp)
        val finalUrl = if (shouldAppendTimestamp) {
            // The current millisecond count is appended directly with no separator, e.g.
            // "…zoloz=1" becomes "…zoloz=1" followed by those digits. The result therefore always
            // differs from orig.
            orig + System.currentTimeMillis()
        } else orig

        // Log this specific URL (original one)
        android.util.Log.e("WXXXXV", "openExternal==>: " + request.url.toString())
        // "geo" has no case of its own in the intent builder below, so it becomes ACTION_VIEW.
        val externalSchemes = setOf("intent", "mailto", "geo", "tel")

        // ถ้า URL โหลดผ่าน WebView ได้ (miniapp) -> ให้ WebView โหลดเอง
        if (lower.contains("miniapp")) {
            // When a timestamp was added, the rewritten URL is loaded and true cancels the
            // original; otherwise false lets the WebView load orig.
            if (finalUrl != orig) view.loadUrl(finalUrl)
            // This returns true exactly when loadUrl was called on the line above.
            return finalUrl != orig
        }

        // เงื่อนไขที่ "เปิดภายนอก" เอง (ยกเว้น miniapp)
        val shouldOpenExternally =
            (request.url.scheme?.lowercase() in externalSchemes) ||
                    lower.contains("maxcard").not() && listOf(
                "premium.html","external","pt.co","google","map","scb","shope",
                "tel","survey","dopa","zanroo","www.ptgenergy.co.th"
            ).any { lower.contains(it) }

        // && binds tighter than ||, so the "maxcard" exclusion applies only to the keyword list: a
        // tel: link containing "maxcard" still goes out. Keywords are plain substrings, so "map"
        // also matches "sitemap" and "google" matches inside a query.
        if (shouldOpenExternally) {
            // The outer try covers URI parsing and Intent.parseUri, which throws on a malformed
            // intent: URI; such failures reach the toast below.
            try {
                // ใช้ finalUrl
                val parsed = Uri.parse(finalUrl)
                // tel opens the dialer, mailto uses SENDTO, intent: URIs are rebuilt from the
                // string, and every other scheme uses ACTION_VIEW.
                val intent = when (parsed.scheme?.lowercase()) {
                    "tel"    -> Intent(Intent.ACTION_DIAL, parsed)
                    "mailto" -> Intent(Intent.ACTION_SENDTO, parsed)
                    "intent" -> Intent.parseUri(finalUrl, Intent.URI_INTENT_SCHEME)
                    else      -> Intent(Intent.ACTION_VIEW, parsed) // http/https/geo etc.
                }.apply {
                    // BROWSABLE is added to every intent here, including those built from intent:
                    // URIs.
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }
                try {
                    // If no app can handle the intent, or starting it throws, the WebView is asked
                    // to load the same URL string instead.
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    // fallback: WebView โหลดดิบ
                    activity.webView.loadUrl(parsed.toString())
                }
            } catch (e: Exception) {
                // This logs the rewritten URL, which may carry the appended timestamp.
                android.util.Log.e("WV", "openExternal fail: $finalUrl", e)
                // A short toast tells the user the link could not be opened.
                Toast.makeText(activity, "ไม่สามารถเปิดลิงก์ได้", Toast.LENGTH_SHORT).show()
            }
            // The external branch always returns true, even after a failure, so the WebView never
            // loads the original here.
            return true
        }
        // ✅ ให้ WebView เปิด zoloz / oauth2 (แต่ไม่เอา dopa) + ekycresult/kpaymentgateway ฯลฯ
        val openInWeb =
            lower.contains("zoloz") ||
                    (lower.contains("oauth2") && !lower.contains("dopa")) ||
                    lower.contains("ekycresult") ||
                    lower.contains("kpaymentgateway")
        // These URLs reach this point only after failing the external test, which is how "dopa"
        // URLs go out while other oauth2 URLs stay.
        if (openInWeb) {
            if (finalUrl != orig) view.loadUrl(finalUrl)
            // The same rule as the miniapp branch applies: true only when the timestamped URL was
            // loaded.
            return finalUrl != orig
        }

        // เปิดลิงก์ใน WebView
        if (finalUrl != orig) view.loadUrl(finalUrl)
        // By default the WebView keeps the navigation, and the result is true only for a
        // timestamped reload.
        return finalUrl != orig
    }
}
