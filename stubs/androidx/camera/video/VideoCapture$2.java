/* Stand-in for the capture callback inside CameraX VideoCapture (camera-video), named by its binary name. */
package androidx.camera.video;

import androidx.camera.Reached;

import androidx.camera.core.impl.SessionConfig;

public final class VideoCapture$2 {
    public static void a(VideoCapture$2 callback, SessionConfig.Builder builder) {
        Reached.at("VideoCapture$2.a", callback, builder);
    }
}
