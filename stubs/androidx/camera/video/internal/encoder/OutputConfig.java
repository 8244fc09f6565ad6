/* Stand-in for CameraX OutputConfig (camera-video). */
package androidx.camera.video.internal.encoder;

import android.media.MediaFormat;

public interface OutputConfig {
    MediaFormat getMediaFormat();
}
