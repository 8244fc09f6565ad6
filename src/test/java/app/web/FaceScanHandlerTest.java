/*
 * Drives the face liveness check the way the page does. startFaceDetect starts the liveness screen
 * for request code 100; the test builds that screen from the started intent, finishes or cancels
 * it, and hands its result back to MainActivity with receiveResult. A success must load the
 * face:success script and keep a base64 JPEG that replyMyBase64 reports. A cancel must load
 * face:fail and leave an empty image.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.pt.prd.maxme.MainActivity;
import com.pt.prd.maxme.WebAppBridge;
import com.pt.prd.maxme.WebChannel;
import com.zalvadex.pdliveness_sdk.facedetector.CameraXLivePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FaceScanHandlerTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity,
     * WebView and bridge from these field initialisers.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ShadowWebView web = shadowOf(activity.webView);
    private final WebAppBridge page = (WebAppBridge) web.getJavascriptInterface("Android");

    /** Android.startFaceDetect("THAI") as the page calls it: the liveness screen is started for 100. */
    private ShadowActivity.IntentForResult startCheck() {
        page.startFaceDetect("THAI");
        // Idling the main looper lets whatever the bridge posted there start the screen before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        return started;
    }

    /**
     * Idles first so the reply script posted to the main looper has run, then returns the script
     * the WebView evaluated last.
     */
    private String replyMyBase64() {
        page.replyMyBase64();
        ShadowLooper.idleMainLooper();
        return web.getLastEvaluatedJavascript();
    }

    /** W5: the screen shows the page's texts and colour; its JPEG reaches the success script and replyMyBase64. */
    @Test
    public void faceResultReachesPage() {
        ShadowActivity.IntentForResult started = startCheck();
        // Building the screen from the exact intent MainActivity started checks that the intent
        // carries the text and colour the screen shows.
        CameraXLivePreviewActivity screen =
                Robolectric.buildActivity(CameraXLivePreviewActivity.class, started.intent).setup().get();
        assertEquals("กรุณายิ้มให้เห็นฟัน", screen.getSmileAdviceView().getText().toString());
        assertEquals(Color.WHITE, screen.getSmileAdviceView().getCurrentTextColor());

        // A blank 16×16 bitmap is enough, since the test checks only that the stored result
        // decodes as an image.
        screen.setResultBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        screen.finishWithImage();
        // The screen's result code and data are passed to MainActivity as the answer to the
        // started intent, as the platform would deliver them.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The result script reaches the page through loadUrl with a javascript: prefix, while
        // replyMyBase64 answers through evaluateJavascript.
        assertEquals("javascript:" + WebChannel.INSTANCE.messageScript("face:success"), web.getLastLoadedUrl());
        String face = page.getFaceScanHandler().getImageBase64();
        // NO_WRAP matches a base64 string without line breaks; decoding it into a bitmap shows the
        // stored text is a complete JPEG.
        byte[] jpeg = Base64.decode(face, Base64.NO_WRAP);
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        assertEquals(WebChannel.INSTANCE.messageScript("mybase64:" + face), replyMyBase64());
    }

    /** W5: a cancelled check clears the face and runs the failure script. */
    @Test
    public void cancelledCheckRunsFailureScript() {
        // A cancelled screen returns RESULT_CANCELED with no data intent.
        shadowOf(activity).receiveResult(startCheck().intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        assertEquals("javascript:" + WebChannel.INSTANCE.messageScript("face:fail"), web.getLastLoadedUrl());
        // After a cancel the reply carries an empty image after the mybase64: prefix.
        assertEquals(WebChannel.INSTANCE.messageScript("mybase64:"), replyMyBase64());
    }
}
