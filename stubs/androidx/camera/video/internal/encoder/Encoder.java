/* Stand-in for CameraX Encoder (camera-video). */
package androidx.camera.video.internal.encoder;

import android.view.Surface;

/**
 * Declares none of the operations of CameraX's Encoder, such as start, stop and getInput.
 */
public interface Encoder {
    interface SurfaceInput {
        interface OnSurfaceUpdateListener {
            void onSurfaceUpdate(Surface surface);
        }
    }
}
