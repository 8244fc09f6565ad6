/*
 * Adapts two WebAppBridge result callbacks to the two-argument Function2 interface: tag 0 picks the
 * download-image callback, and any other tag the save-image one.
 */
package app.web;

import android.net.Uri;

import com.pt.prd.maxme.WebAppBridge;

import kotlin.jvm.functions.Function2;

public final class WebAppBridgeUriFunction implements Function2<Object, Object, Object> {
    public final int tag;

    public WebAppBridgeUriFunction(int tag) {
        this.tag = tag;
    }

    @Override // Function2
    public final Object invoke(Object success, Object uri) {
        switch (this.tag) {
            case 0:
                // Both branches throw ClassCastException unless the arguments are a Boolean and a
                // Uri.
                return WebAppBridge.downloadImageResultCallback((Boolean) success, (Uri) uri);
            default:
                return WebAppBridge.saveImgResultCallback((Boolean) success, (Uri) uri);
        }
    }
}
