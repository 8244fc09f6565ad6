package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import com.pt.prd.maxme.MainActivity;
import com.pt.prd.maxme.WebAppBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** W8 (helper "bio"): the biometric PIN flows, called on the bridge object the WebView holds. */
@RunWith(RobolectricTestRunner.class)
public class BiometricAuthTest {
    private MainActivity activity;
    private ShadowWebView web;
    private WebAppBridge bridge;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = Shadows.shadowOf(activity.webView);
        bridge = (WebAppBridge) web.getJavascriptInterface("Android");
    }

    private void sensor(boolean enrolled) {
        ShadowBiometricManager manager = Shadow.extract(activity.getSystemService(BiometricManager.class));
        manager.setCanAuthenticate(enrolled);
    }

    /** Idles the UI thread and returns the message the page got last. */
    private String page() {
        ShadowLooper.idleMainLooper();
        String script = web.getLastEvaluatedJavascript();
        int start = script.indexOf("data:\"") + 6;
        return script.substring(start, script.indexOf('"', start));
    }

    /** W8: bioSet stores the PIN after authentication; bioGetUnlocked reads it back after another, a rejected try first. */
    @Test
    public void setThenReadPin() {
        sensor(true);
        bridge.bioSet("4711");
        ShadowLooper.idleMainLooper();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals("bioset:ok", page());

        bridge.bioGetUnlocked();
        ShadowLooper.idleMainLooper();
        ShadowBiometricPrompt.failCurrentSessionOnce();
        assertEquals("bioset:ok", page());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals("unlocked:4711", page());
    }

    /** An error from the prompt reaches the flow's cancel callback. */
    @Test
    public void errorReachesCancelCallback() {
        sensor(true);
        bridge.bioGetRedeem();
        ShadowLooper.idleMainLooper();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        assertEquals("redeemcancel:Cancelled", page());
    }

    /** Without usable biometrics no prompt is shown and the cancel callback gets no_bio. */
    @Test
    public void noBiometricsGivesNoBio() {
        sensor(false);
        bridge.bioGetTranfer1();
        assertEquals("tranfer1cancel:no_bio", page());
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
    }

    /** A successful authentication with nothing stored gives empty to the cancel callback. */
    @Test
    public void emptyStoreGivesEmpty() {
        sensor(true);
        bridge.bioGetTranfer2();
        ShadowLooper.idleMainLooper();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals("tranfer2cancel:empty", page());
    }
}
