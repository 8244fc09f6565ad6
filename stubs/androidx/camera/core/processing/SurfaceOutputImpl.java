/* Stand-in for CameraX SurfaceOutputImpl (camera-core). */
package androidx.camera.core.processing;

import androidx.camera.Reached;

import androidx.camera.core.SurfaceOutput;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceOutputImpl implements SurfaceOutput {
    private CallbackToFutureAdapter.Completer closeCompleter;

    @Override
    public void close() {
        if (closeCompleter != null) closeCompleter.set(null);
    }

    public static Object a(SurfaceOutputImpl output, CallbackToFutureAdapter.Completer completer) {
        output.closeCompleter = completer;
        return "SurfaceOutputImpl close future";
    }

    public static void c(SurfaceOutputImpl output, AtomicReference reference) {
        Reached.at("SurfaceOutputImpl.c", output, reference);
    }
}
