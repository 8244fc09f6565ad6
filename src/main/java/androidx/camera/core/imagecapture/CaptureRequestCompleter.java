/*
 * Exposes a single target as either a future resolver or an image-available listener. As a
 * resolver it reads b as a RequestWithCallback and uses a to choose between two of its static
 * methods. As a listener it ignores a and forwards the reader to CaptureNode, so b must be a
 * CaptureNode for that role.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureRequestCompleter
        implements
        CallbackToFutureAdapter.Resolver,
        ImageReaderProxy.OnImageAvailableListener {

    public final int a;
    public final Object b;

    public CaptureRequestCompleter(int caseId, Object target) {
        this.a = caseId;
        this.b = target;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The cast runs before the switch, so it requires a RequestWithCallback whichever selector
        // is set.
        RequestWithCallback requestWithCallback = (RequestWithCallback) this.b;
        switch (this.a) {
            case 0:
                return RequestWithCallback.a(requestWithCallback, completer);
            default:
                return RequestWithCallback.b(requestWithCallback, completer);
        }
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        CaptureNode.a((CaptureNode) this.b, imageReaderProxy);
    }
}
