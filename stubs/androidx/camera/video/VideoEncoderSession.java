/* Stand-in for CameraX VideoEncoderSession (camera-video). */
package androidx.camera.video;

import android.view.Surface;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class VideoEncoderSession {
    public static void b(VideoEncoderSession session, SurfaceRequest.Result result) {
    }

    public static void c(VideoEncoderSession session, Surface surface) {
    }

    public static Object d(VideoEncoderSession session, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "ReleasedFuture";
    }

    public static void e(VideoEncoderSession session) {
    }

    public static Object f(VideoEncoderSession session, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "ReadyToReleaseFuture";
    }
}
