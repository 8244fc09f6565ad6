/* Stand-in for CameraX VideoCapture (camera-video). It must hold no anonymous class: VideoCapture$2 is a file of its own. */
package androidx.camera.video;

import androidx.camera.Reached;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class VideoCapture {
    public static void c(VideoCapture capture, DeferrableSurface surface) {
        Reached.at("VideoCapture.c", capture, surface);
        surface.close();
    }

    public static void d(VideoCapture capture) {
        Reached.at("VideoCapture.d", capture);
    }

    public static Object f(VideoCapture capture, SessionConfig.Builder builder, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "VideoCapture streamUpdate";
    }
}
