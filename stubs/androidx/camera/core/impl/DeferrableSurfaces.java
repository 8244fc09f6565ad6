/* Stand-in for CameraX DeferrableSurfaces (camera-core): hands a surface-list future's outcome to a completer. */
package androidx.camera.core.impl;

import androidx.camera.Reached;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class DeferrableSurfaces {
    public static void b(Executor executor, ListenableFuture future, CallbackToFutureAdapter.Completer completer, long timeoutMs) {
        // Ignores timeoutMs: unlike CameraX, never fails the completer with a TimeoutException.
        Reached.at("DeferrableSurfaces.b", executor, future, completer, timeoutMs);
        executor.execute(() -> Futures.a(future, completer));
    }
}
