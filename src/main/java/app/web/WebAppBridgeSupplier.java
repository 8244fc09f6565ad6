/*
 * Each b() call returns whatever WebAppBridge.bioSetEmptyCallback() gives.
 */
package app.web;

import com.pt.prd.maxme.WebAppBridge;

public final class WebAppBridgeSupplier implements R2.a_2 {
    @Override // R2.a_2
    public final Object b() {
        return WebAppBridge.bioSetEmptyCallback();
    }
}
