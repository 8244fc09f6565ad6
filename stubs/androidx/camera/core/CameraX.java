/* Stand-in for CameraX CameraX (camera-core): the camera's init and shutdown steps, each completing its future. */
package androidx.camera.core;

import androidx.camera.Reached;

import android.content.Context;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.util.concurrent.Executor;

/**
 * Completes each step without opening or releasing any camera, unlike CameraX's real init and
 * shutdown.
 */
public final class CameraX {
    public static void a(CameraX cameraX, CallbackToFutureAdapter.Completer completer) {
        Reached.at("CameraX.a", cameraX, completer);
        completer.set(null);
    }

    public static Object c(CameraX cameraX, Context context, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "CameraX initInternal";
    }

    public static Object d(CameraX cameraX, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "CameraX shutdownInternal";
    }

    public static void e(CameraX cameraX, Executor executor, long startMs, CallbackToFutureAdapter.Completer completer) {
        Reached.at("CameraX.e", cameraX, executor, startMs, completer);
        executor.execute(() -> completer.set(null));
    }
}
