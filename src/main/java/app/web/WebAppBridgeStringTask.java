/*
 * Like the text-free bridge runnable, but each action also receives the stored string. run() maps
 * tags 0 to 10 to one WebAppBridge static method each and sends every other tag to
 * shareTextAction.
 */
package app.web;

import com.pt.prd.maxme.WebAppBridge;

public final class WebAppBridgeStringTask implements Runnable {
    public final int tag;
    public final WebAppBridge bridge;
    /**
     * Passed unchanged to whichever action runs, so a null here reaches that action as null.
     */
    public final String text;

    public WebAppBridgeStringTask(WebAppBridge bridge, String text, int tag) {
        this.tag = tag;
        this.bridge = bridge;
        this.text = text;
    }

    /**
     * Fixes the tag at 1, so instances built this way always run loadUrlAction with the text as
     * the URL.
     */
    public WebAppBridgeStringTask(WebAppBridge bridge, String text) {
        this.tag = 1;
        this.text = text;
        this.bridge = bridge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.tag) {
            case 0:
                WebAppBridge.startFaceDetectDGAction(this.bridge, this.text);
                return;
            case 1:
                WebAppBridge.loadUrlAction(this.bridge, this.text);
                return;
            case 2:
                WebAppBridge.startFaceDetectAction(this.bridge, this.text);
                return;
            case 3:
                WebAppBridge.miniAppPaymentJsAction(this.bridge, this.text);
                return;
            case 4:
                WebAppBridge.onJsMessageXAction(this.bridge, this.text);
                return;
            case 5:
                WebAppBridge.bioSetAction(this.bridge, this.text);
                return;
            case 6:
                WebAppBridge.scanIdCardWithParamsAction(this.bridge, this.text);
                return;
            case 7:
                WebAppBridge.backToMainAction(this.bridge, this.text);
                return;
            case 8:
                WebAppBridge.kpgwMessageAction(this.bridge, this.text);
                return;
            case 9:
                WebAppBridge.downloadImageAction(this.bridge, this.text);
                return;
            case 10:
                WebAppBridge.shareImageAction(this.bridge, this.text);
                return;
            // Tag 11 and any unlisted value end here.
            default:
                WebAppBridge.shareTextAction(this.bridge, this.text);
                return;
        }
    }
}
