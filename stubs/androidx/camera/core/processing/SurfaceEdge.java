/* Stand-in for CameraX SurfaceEdge (camera-core). */
package androidx.camera.core.processing;

import androidx.camera.Reached;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SurfaceEdge {
    public static void b(SurfaceEdge edge) {
        Reached.at("SurfaceEdge.b", edge);
    }

    public static void c(SurfaceEdge edge) {
        Reached.at("SurfaceEdge.c", edge);
    }

    public static void e(SurfaceEdge edge) {
        Reached.at("SurfaceEdge.e", edge);
    }

    /**
     * Completes with null at once; CameraX keeps this completer to set the surface later.
     */
    public static class SettableSurface extends DeferrableSurface {
        public static Object d(SettableSurface surface, CallbackToFutureAdapter.Completer completer) {
            completer.set(null);
            return "SettableFuture";
        }
    }
}
