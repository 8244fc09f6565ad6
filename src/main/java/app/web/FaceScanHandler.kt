/*
 * Runs a face liveness check for the web view and hands the result back to the page.
 * startFaceCheck sets up the LivenessLauncher singleton with advice texts for the chosen language,
 * a colour and a per-action timeout, and then starts it. onActivityResult handles request code
 * 100. Each path stores the face in imageBase64, as a Base64 JPEG or as an empty string, before it
 * posts a UrlLoadTask with the matching callback script. The callback fields are read only at
 * those moments, so they must be set before the check ends.
 */
package app.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.webkit.WebView
import app.liveness.LivenessLauncher
import com.pt.prd.maxme.MainActivity
import liveness.ActionOptions
import liveness.AdviceMessages
import liveness.ConfigColor
import java.io.ByteArrayOutputStream

class FaceScanHandler(
    val activity: MainActivity,
    val webView: WebView
) {
    /**
     * When this is null, a successful capture stores the image but posts nothing.
     */
    var successCallbackJs: String? = null
    var failureCallbackJs: String? = null
    var imageBase64: String? = null

    fun startFaceCheck(lang: String) {
        val appContext = activity.applicationContext
        // Any value other than THAI, in any letter case, selects the English texts and launcher
        // mode 2.
        val isThai = lang.equals("THAI", ignoreCase = true)

        val msgs = if (isThai) {
            AdviceMessages(
                "กรุณายิ้มให้เห็นฟัน",
                "กรุณาหันซ้ายช้าๆ",
                "กรุณาหันขวาช้าๆ",
                "กรุณากระพริบตา",
                "กรุณาให้ใบหน้าอยู่ตรงกรอบ",
                "กรุณาอยู่ในที่ที่มีแสงสว่าง\nและไม่มีคนเดินผ่าน",
                ""
            )
        } else {
            AdviceMessages(
                "Smiling slowly showing teeth",
                "Facing to the left !!",
                "Facing to the Right !!",
                "Blink Blink Blink!!",
                "Put your face in the frame",
                "Stay in lighting area and\nkeep your face in the frame",
                ""
            )
        }

        // This runs before the launcher properties below are assigned, with 1 for Thai and 2 for
        // every other language.
        LivenessLauncher.init(appContext, if (isThai) 1 else 2)

        // Try each setter name the SDK may expose for its license key; stop at the first one that works
        val methodNames = arrayOf(
            "setLicenseKey",
            "setApiKey",
            "setAPIKey",
            "setLicense",
            "setKey"
        )

        // getMethod throws when there is no public setter of that name that takes one String, and
        // invoke(null, ...) calls it as a static method. Any Throwable moves on to the next name,
        // so if no name matches, no key is set and no error is raised.
        for (name in methodNames) {
            try {
                val method = LivenessLauncher::class.java.getMethod(name, String::class.java)
                method.invoke(null, "YOUR_LICENSE_KEY")
                break
            } catch (_: Throwable) {
            }
        }

        LivenessLauncher.configColor = ConfigColor("#FFFFFF")

        LivenessLauncher.adviceMessages = msgs
        LivenessLauncher.showAnimationAdvice = true
        LivenessLauncher.timeoutPerAction = 5

        val actionOptions = arrayOf(
            ActionOptions(true, true, true, true)
        )

        try {
            LivenessLauncher.start(activity, actionOptions)
        } catch (t: Throwable) {
            // If start throws, imageBase64 is cleared before the failure script is posted. Code 2
            // tells this launch failure apart from codes 0 and 1, which onActivityResult uses.
            val js = failureCallbackJs
            imageBase64 = ""
            if (js != null) {
                webView.post(UrlLoadTask(this, js, 2))
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code are ignored and leave imageBase64 unchanged.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                val byteArray = data?.getByteArrayExtra("IMAGE_BYTE_ARRAY")

                // A missing extra and bytes that BitmapFactory cannot decode both give a null
                // bitmap. That becomes an empty string but still takes the success path.
                val bitmap = byteArray?.let {
                    BitmapFactory.decodeByteArray(it, 0, it.size)
                }

                imageBase64 = if (bitmap != null) {
                    val baos = ByteArrayOutputStream()
                    // The bitmap is re-encoded as a JPEG at quality 100 instead of passing the
                    // received bytes through. NO_WRAP keeps line breaks out of the Base64 text.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                    val bytes = baos.toByteArray()
                    Base64.encodeToString(bytes, Base64.NO_WRAP)
                } else {
                    ""
                }

                successCallbackJs?.let { js ->
                    webView.post(UrlLoadTask(this, js, 0))
                }
            } else {
                // Any result code other than RESULT_OK, cancel included, counts as failure.
                imageBase64 = ""
                failureCallbackJs?.let { js ->
                    webView.post(UrlLoadTask(this, js, 1))
                }
            }
        }
    }
}
