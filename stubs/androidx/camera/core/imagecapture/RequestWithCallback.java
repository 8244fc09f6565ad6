/* Stand-in for CameraX RequestWithCallback (camera-core): its capture and completion futures complete at once. */
package androidx.camera.core.imagecapture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class RequestWithCallback {
    public static Object a(RequestWithCallback request, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "CaptureCompleteFuture";
    }

    public static Object b(RequestWithCallback request, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "RequestCompleteFuture";
    }
}
