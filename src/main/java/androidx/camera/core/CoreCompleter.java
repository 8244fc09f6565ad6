/*
 * Holds a target and a payload for two roles: a completer-based future resolver and an
 * image-available listener. attachCompleter uses a to choose between a CameraX method that takes a
 * Context and a SurfaceRequest method that takes an AtomicReference. onImageAvailable ignores a
 * and always forwards b, the wrapped listener in c and the reader to SafeCloseImageReaderProxy.
 */
package androidx.camera.core;

import android.content.Context;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

// Shared resolver/listener holder; a selects the target of attachCompleter.
public final class CoreCompleter implements CallbackToFutureAdapter.Resolver, ImageReaderProxy.OnImageAvailableListener {

    public final int a;
    public final Object b;
    public final Object c;

    public CoreCompleter(Object target, int caseId, Object payload) {
        this.a = caseId;
        this.b = target;
        this.c = payload;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Only 0 selects CameraX; every other value selects SurfaceRequest.
        switch (this.a) {
            case 0:
                return CameraX.c((CameraX) this.b, (Context) this.c, completer);
            default:
                return SurfaceRequest.g((SurfaceRequest) this.b, (AtomicReference) this.c, completer);
        }
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        SafeCloseImageReaderProxy.a((SafeCloseImageReaderProxy) this.b, (ImageReaderProxy.OnImageAvailableListener) this.c, imageReaderProxy);
    }
}
