/*
 * Routes clicks to IDCardCaptureManager: tag 0 calls onCloseClicked, and any other tag calls
 * onShutterClicked. Each receives the stored manager and the clicked view.
 */
package app.web;

import android.view.View;

import com.pt.prd.maxme.IDCardCaptureManager;

public final class IdCardClickListener implements View.OnClickListener {
    public final int tag;
    public final IDCardCaptureManager manager;

    public IdCardClickListener(IDCardCaptureManager manager, int tag) {
        this.tag = tag;
        this.manager = manager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.tag) {
            case 0:
                IDCardCaptureManager.onCloseClicked(this.manager, view);
                return;
            // Any tag other than 0 behaves as the shutter button.
            default:
                IDCardCaptureManager.onShutterClicked(this.manager, view);
                return;
        }
    }
}
