/*
 * Takes a String argument and routes it by tag. Tag 0 reports an ID card result to the web side,
 * tags 1 to 8 forward to matching WebAppBridge callbacks, and any other tag goes to
 * bioGetTranfer1CancelCallback.
 */
package app.web;

import com.pt.prd.maxme.WebAppBridge;
import com.pt.prd.maxme.WebChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WebStringCallback implements Function1<Object, Object> {
    public final int tag;

    public WebStringCallback(int tag) {
        this.tag = tag;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.tag) {
            case 0:
                String result = (String) obj;
                // A null result is sent as idcard:cancel, and a non-null string is appended after
                // idcard:. So a result equal to cancel produces the same message as a null one.
                if (result != null) {
                    WebChannel.INSTANCE.postMessageToWeb("idcard:".concat(result));
                    // Breaks instead of returning, so tag 0 is the only path that reaches the
                    // final return of Unit.INSTANCE.
                    break;
                } else {
                    WebChannel.INSTANCE.postMessageToWeb("idcard:cancel");
                    break;
                }
            case 1:
                String unlockedPin = (String) obj;
                // Tags 1 to 8 return whatever the bridge callback returns, and a non-String
                // argument throws ClassCastException at the cast.
                return WebAppBridge.bioGetUnlockedPinCallback(unlockedPin);
            case 2:
                String redeemPin = (String) obj;
                return WebAppBridge.bioGetRedeemPinCallback(redeemPin);
            case 3:
                String redeemCancel = (String) obj;
                return WebAppBridge.bioGetRedeemCancelCallback(redeemCancel);
            case 4:
                String unlockCancel = (String) obj;
                return WebAppBridge.unlockCancelCallback(unlockCancel);
            case 5:
                String transfer2Pin = (String) obj;
                return WebAppBridge.bioGetTranfer2PinCallback(transfer2Pin);
            case 6:
                String transfer2Cancel = (String) obj;
                return WebAppBridge.bioGetTranfer2CancelCallback(transfer2Cancel);
            case 7:
                String confirmValue = (String) obj;
                return WebAppBridge.bioSetConfirmCallback(confirmValue);
            case 8:
                String transfer1Pin = (String) obj;
                return WebAppBridge.bioGetTranfer1PinCallback(transfer1Pin);
            default:
                String transfer1Cancel = (String) obj;
                return WebAppBridge.bioGetTranfer1CancelCallback(transfer1Cancel);
        }
        return Unit.INSTANCE;
    }
}
