/*
 * Builds MainActivity under Robolectric and checks how it wires its WebView: JavaScript on, the
 * bridge under "Android", the app's own view and chrome clients, and a first page taken from the
 * bundled assets. It then sends a new intent to the running activity and checks the redirect
 * target is loaded from the same asset folder.
 */
package com.pt.prd.maxme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import app.web.FileChooserChromeClient;
import app.web.MainWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** W1: the launcher activity sets up the WebView and loads the bundled start page; a notification's redirect opens its page. */
    @Test
    public void startSetsUpWebViewAndLoadsStartPage() throws Exception {
        // setup() takes the activity through create, start and resume before any check runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        WebView webView = activity.webView;
        ShadowWebView shadow = Shadows.shadowOf(webView);

        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.getJavascriptInterface("Android") instanceof WebAppBridge);
        assertTrue(shadow.getWebViewClient() instanceof MainWebViewClient);
        assertTrue(shadow.getWebChromeClient() instanceof FileChooserChromeClient);

        String prefix = "file:///android_asset/";
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.startsWith(prefix + "public/"));
        // The asset path is the URL with the file-asset prefix cut off; open throws if the page is
        // not bundled.
        try (InputStream page = activity.getAssets().open(url.substring(prefix.length()))) {
            // read() gives -1 only for an empty stream, so this proves the start page has at least
            // one byte.
            assertTrue(page.read() >= 0);
        }
        // The shared WebChannel instance must hold this very WebView.
        assertEquals(WebChannel.INSTANCE.getWebView(), webView);

        // newIntent delivers the extras to the running activity; the redirect name is resolved
        // under public/ in the assets.
        controller.newIntent(new Intent().putExtra("type", "promo").putExtra("redirect", "page-reward-new2.html"));
        assertEquals(prefix + "public/page-reward-new2.html", shadow.getLastLoadedUrl());
    }
}
