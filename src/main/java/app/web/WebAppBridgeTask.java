/*
 * Defers one WebAppBridge action until run() is called. The constructor stores the bridge and a
 * tag, and run() maps the tag to a single static WebAppBridge method that receives the stored
 * bridge. Tags 0 to 22 each pick a distinct action. Every other value runs openQRAction, so an
 * out-of-range tag opens the QR action instead of failing.
 */
package app.web;

import com.pt.prd.maxme.WebAppBridge;

public final class WebAppBridgeTask implements Runnable {
    /**
     * Read only in run(), where it selects the action.
     */
    public final int tag;
    /**
     * The actions are static methods that take this bridge as their argument, rather than methods
     * called on it.
     */
    public final WebAppBridge bridge;

    /**
     * Takes the bridge first and the tag second, while WebAppBridgeStringTask takes its text
     * between the two.
     */
    public WebAppBridgeTask(WebAppBridge bridge, int tag) {
        this.tag = tag;
        this.bridge = bridge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns right after its one call, so exactly one action runs per run(), and
        // running the same instance again repeats that action.
        switch (this.tag) {
            case 0:
                WebAppBridge.bioGetUnlockedAction(this.bridge);
                return;
            case 1:
                WebAppBridge.saveImgAction(this.bridge);
                return;
            case 2:
                WebAppBridge.loadMainPageAction(this.bridge);
                return;
            case 3:
                WebAppBridge.stopGeoAction(this.bridge);
                return;
            case 4:
                WebAppBridge.replyMyBase64Action(this.bridge);
                return;
            case 5:
                WebAppBridge.closeQRAction(this.bridge);
                return;
            case 6:
                WebAppBridge.bioGetTranfer1Action(this.bridge);
                return;
            case 7:
                WebAppBridge.bioGetTranfer2Action(this.bridge);
                return;
            case 8:
                WebAppBridge.closeappAction(this.bridge);
                return;
            case 9:
                WebAppBridge.goToScanPayLoginAction(this.bridge);
                return;
            case 10:
                WebAppBridge.goToRewardAction(this.bridge);
                return;
            case 11:
                WebAppBridge.onJsMessageMiniAppAction(this.bridge);
                return;
            case 12:
                WebAppBridge.onJsMessageGoToMainAction(this.bridge);
                return;
            case 13:
                WebAppBridge.onJsMessageFriendSuccessAction(this.bridge);
                return;
            case 14:
                WebAppBridge.openCheckeddAction(this.bridge);
                return;
            case 15:
                WebAppBridge.checkJailbreakAction(this.bridge);
                return;
            case 16:
                WebAppBridge.loadJailbreakPageAction(this.bridge);
                return;
            case 17:
                WebAppBridge.requestGeoAction(this.bridge);
                return;
            case 18:
                WebAppBridge.friendSuccessAction(this.bridge);
                return;
            case 19:
                WebAppBridge.openSettingsAction(this.bridge);
                return;
            case 20:
                WebAppBridge.goToMiniAppAction(this.bridge);
                return;
            case 21:
                WebAppBridge.bioGetRedeemAction(this.bridge);
                return;
            case 22:
                WebAppBridge.scanIdCardAction(this.bridge);
                return;
            // Covers tag 23 and any unlisted value, including negative ones.
            default:
                WebAppBridge.openQRAction(this.bridge);
                return;
        }
    }
}
