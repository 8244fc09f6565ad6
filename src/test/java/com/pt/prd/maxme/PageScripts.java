package com.pt.prd.maxme;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Keeps every script the WebView runs (Robolectric's own shadow keeps only the last). */
@Implements(WebView.class)
public class PageScripts extends ShadowWebView {
    public static final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }

    /** The messages the page got that start with prefix. */
    static List<String> messages(String prefix) throws Exception {
        List<String> out = new ArrayList<>();
        for (String s : scripts) {
            int at = s.indexOf("{data:");
            String m = at < 0 ? "" : new JSONArray("[" + s.substring(at + 6, s.lastIndexOf("}));")) + "]").getString(0);
            if (m.startsWith(prefix)) out.add(m);
        }
        return out;
    }
}
