/*
 * Exercises the WebView shell around MainActivity: what happens when a page finishes loading,
 * where links go, what the bridge's page actions load, the device checks that switch to warning
 * pages, and how the file chooser answers the page. Each test builds a fresh activity through
 * start, which keeps the controller, the activity and the WebView's shadow in fields for the later
 * steps. Bridge calls go through page, which runs them on a worker thread and then drains the UI
 * thread, the way calls from page script arrive. Link and page-finished handling are driven by
 * calling the client methods directly with built requests.
 */
package com.pt.prd.maxme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.web.FileChooserChromeClient;
import app.web.MainWebViewClient;
import app.web.ResponseHandler;
import app.web.UiErrorHandler;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    /**
     * Asset URL prefix of the bundled pages; the expected URLs below are built from it.
     */
    private static final String P = "file:///android_asset/public/";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowWebView web;

    /**
     * Must run first in every test: it fills controller, activity and web, which the helpers read.
     */
    private WebAppBridge start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = shadowOf(activity.webView);
        return (WebAppBridge) web.getJavascriptInterface("Android");
    }

    /** Calls the bridge off the UI thread as the page does, runs the UI thread; gives the loaded page (which must exist). */
    private String page(Runnable call) throws Exception {
        // Joining before idling makes sure the bridge call has posted all its work before the UI
        // thread runs it.
        Thread t = new Thread(call);
        t.start();
        t.join();
        ShadowLooper.idleMainLooper();
        String url = web.getLastLoadedUrl();
        if (url.startsWith(P)) activity.getAssets().open(url.substring(22).split("\\?")[0]).close();
        return url;
    }

    /**
     * A minimal main-frame GET with a user gesture; headers are null because the link handling
     * under test does not read them.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /** W2: hook (each call bridged) and token scripts; payment pages: logo, WebView 120 dp down; listed pages secure. */
    @Test
    public void pageFinishedInjectsScriptsAndLaysOutPaymentAndSecurePages() {
        start();
        // The messaging token the page-finished script is expected to pass on, quoted, to the
        // page.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // Feeds a result listing page-creditcard.html, which makes that page one of the listed
        // secure pages checked below.
        new UiErrorHandler(activity, new ResponseHandler(activity)).invoke("{\"result\":[\"page-creditcard.html\"]}", null);
        ShadowLooper.idleMainLooper();
        MainWebViewClient client = (MainWebViewClient) web.getWebViewClient();
        View logo = activity.findViewById(R.id.floatingShopeeLogo);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) activity.webView.getLayoutParams();
        int secure = WindowManager.LayoutParams.FLAG_SECURE;

        // An external payment checkout URL: the logo shows, the WebView is pushed down and the
        // window stays non-secure.
        client.onPageFinished(activity.webView, "https://pay.kpgw.example/checkout");
        // Collects every Android.name( call in the injected hook script.
        Matcher call = Pattern.compile("Android\\.(\\w+)\\(").matcher(web.getLastEvaluatedJavascript());
        while (call.find()) { // every call of the hook reaches a bridge method
            boolean found = false;
            // Only public methods carrying @JavascriptInterface can be called from the page, so a
            // name without it counts as not found.
            for (Method m : WebAppBridge.class.getMethods()) found |= m.getName().equals(call.group(1)) && m.isAnnotationPresent(JavascriptInterface.class);
            assertTrue(call.group(1), found);
        }
        // The token script runs on a later pass of the UI thread than the hook, so the looper is
        // drained before reading it.
        ShadowLooper.idleMainLooper();
        assertTrue(web.getLastEvaluatedJavascript().contains("\"" + token + "\""));
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The margin is 120 dp in pixels; at density 2.0 that is 240 px.
        assertEquals((int) (120 * activity.getResources().getDisplayMetrics().density), lp.topMargin);
        assertEquals(0, activity.getWindow().getAttributes().flags & secure);

        // A listed bundled page reverses the payment layout and sets FLAG_SECURE; index.html,
        // which is not listed, clears it again.
        client.onPageFinished(activity.webView, P + "page-creditcard.html");
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(0, lp.topMargin);
        assertEquals(secure, activity.getWindow().getAttributes().flags & secure);
        client.onPageFinished(activity.webView, P + "index.html");
        assertEquals(0, activity.getWindow().getAttributes().flags & secure);
    }

    /** W3: miniapp stays, listed schemes and hosts open outside, zoloz=1 is stamped, SSL errors are cancelled. */
    @Test
    public void linksStayOrOpenOutside() {
        start();
        MainWebViewClient client = (MainWebViewClient) web.getWebViewClient();
        ShadowActivity sa = shadowOf(activity);
        WebView view = activity.webView;

        // false means the WebView keeps the load itself, so no activity may have been started.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://shop.example/miniapp/google")));
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://maxcard.example/map")));
        assertNull(sa.getNextStartedActivity());
        // true means the link was handed out; a tel: link becomes a dial intent.
        assertTrue(client.shouldOverrideUrlLoading(view, request("tel:021234567")));
        assertEquals(Intent.ACTION_DIAL, sa.getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://www.google.com/maps")));
        assertTrue(sa.getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(client.shouldOverrideUrlLoading(view, request("intent://pay#Intent;scheme=bank;package=com.bank.app;end")));
        assertEquals("com.bank.app", sa.getNextStartedActivity().getPackage());

        String zoloz = "https://verify.zoloz.net/start?zoloz=1";
        // This link is taken over yet loaded in the WebView, not handed out: the loaded URL is the
        // original followed by one or more digits.
        assertTrue(client.shouldOverrideUrlLoading(view, request(zoloz)));
        assertTrue(web.getLastLoadedUrl().matches("\\Q" + zoloz + "\\E\\d+"));
        assertNull(sa.getNextStartedActivity());

        // Robolectric builds the handler, since its constructor is not public; the shadow records
        // whether cancel was called.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(view, handler,
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", new Date(), new Date()), "https://x.example"));
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(handler)).wasCancelCalled());
    }

    /** W12: the page actions reach their pages, the settings screen and the exit dialog. */
    @Test
    public void pageActionsOpenTheirPages() throws Exception {
        WebAppBridge a = start();
        // Each action is checked through page, which also proves the loaded asset exists.
        assertEquals(P + "page-reward-new2.html", page(a::goToReward));
        assertEquals(MainActivity.START_PAGE, page(a::goToMaxme));
        assertEquals(P + "scannpay.html?login=true", page(a::goToScanPayLogin));
        assertEquals(P + "page-transaction-points.html", page(a::openCheckedd));
        // The JSON message picks the page: saveCard leads to the credit card page, a token to
        // maxcard-group with transaction=true.
        assertEquals(P + "page-creditcard.html", page(() -> a.onJsMessageX("{\"saveCard\":true}")));
        assertEquals(P + "maxcard-group.html?transaction=true", page(() -> a.onJsMessageX("{\"token\":\"t\"}")));

        page(a::openSettings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's details through a package: URI.
        assertEquals("package:com.pt.prd.maxme", settings.getDataString());

        page(a::closeapp);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Pressing the positive button of the exit dialog finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** W13: root signs load the jailbreak page; a VPN on resume loads vpn2 through SecureStore. */
    @Test
    public void deviceChecksLoadWarningPages() throws Exception {
        WebAppBridge a = start();
        // Release-keys build tags pass the root check, so the start page stays loaded.
        ShadowBuild.setTags("release-keys");
        assertEquals(MainActivity.START_PAGE, page(a::checkJailbreak));
        // Test-keys tags count as a root sign, so theking loads the jailbreak page.
        ShadowBuild.setTags("test-keys");
        assertEquals(P + "jailbreak.html", page(a::theking));

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Marks the active network as a VPN, which the check run on resume sees.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        controller.pause().resume();
        // The empty call only drains the UI thread and reads the page the resume check loaded.
        assertEquals(P + "vpn2.html", page(() -> { }));
    }

    /** The WebView provider's picker-result parsing, which Robolectric lacks: the picked uri, or null. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class HostFileChooserParams {
        /**
         * Gives the picked uri only for RESULT_OK with an intent that carries data; a cancel or an
         * empty intent gives null.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[] {data.getData()} : null;
        }
    }

    /** W14: the file input's picker result reaches the page with persisted grants; a cancel answers null. */
    @Test
    @Config(shadows = HostFileChooserParams.class)
    public void fileChooserAnswersThePage() {
        start();
        FileChooserChromeClient chrome = (FileChooserChromeClient) web.getWebChromeClient();
        ShadowActivity sa = shadowOf(activity);
        // One slot per chooser call, so the lambdas can store the value the page would receive.
        Uri[][] answer = new Uri[2][];
        Uri doc = Uri.parse("content://docs.example/doc/1");

        // true means the client has taken the callback and will answer it later.
        assertTrue(chrome.onShowFileChooser(activity.webView, v -> answer[0] = v, null));
        Intent picker = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The read grant on the result lets the picked document's permission be persisted.
        sa.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(doc).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new Uri[] {doc}, answer[0]);
        assertEquals(doc, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // The stored callback is cleared after answering, so the next chooser starts without one.
        assertNull(activity.getFilePathCallback());

        // Preset to a non-null value, so the null check below proves the callback was called with
        // null and not skipped.
        answer[1] = new Uri[0];
        chrome.onShowFileChooser(activity.webView, v -> answer[1] = v, null);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertNull(answer[1]);
    }
}
