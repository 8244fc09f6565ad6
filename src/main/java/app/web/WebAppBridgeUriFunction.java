/*
 * Adapts two WebAppBridge result callbacks to the two-argument R2.p interface: tag 0 picks the
 * download-image callback, and any other tag the save-image one.
 */
package app.web;

import android.net.Uri;

import com.pt.prd.maxme.WebAppBridge;

public final class WebAppBridgeUriFunction implements R2.p {
    public final int tag;

    public WebAppBridgeUriFunction(int tag) {
        this.tag = tag;
    }

    @Override // R2.p
    public final Object h(Object success, Object uri) {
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
