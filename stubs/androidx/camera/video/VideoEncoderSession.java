/* Stand-in for CameraX VideoEncoderSession (camera-video). */
package androidx.camera.video;

import androidx.camera.Reached;

import android.view.Surface;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class VideoEncoderSession {
    public static void b(VideoEncoderSession session, SurfaceRequest.Result result) {
        Reached.at("VideoEncoderSession.b", session, result);
    }

    public static void c(VideoEncoderSession session, Surface surface) {
        Reached.at("VideoEncoderSession.c", session, surface);
    }

    /**
     * Completes with null at once, as does f; CameraX keeps each completer to complete later.
     */
    public static Object d(VideoEncoderSession session, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "ReleasedFuture";
    }

    public static void e(VideoEncoderSession session) {
        Reached.at("VideoEncoderSession.e", session);
    }

    public static Object f(VideoEncoderSession session, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "ReadyToReleaseFuture";
    }
}
