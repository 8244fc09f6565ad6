/*
 * Each invoke() call returns whatever WebAppBridge.bioSetEmptyCallback() gives.
 */
package app.web;

import com.pt.prd.maxme.WebAppBridge;

import kotlin.jvm.functions.Function0;

public final class WebAppBridgeSupplier implements Function0<Object> {
    @Override // Function0
    public final Object invoke() {
        return WebAppBridge.bioSetEmptyCallback();
    }
}
