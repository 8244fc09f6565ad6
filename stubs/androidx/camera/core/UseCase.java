/* Stand-in for CameraX UseCase (camera-core): the base of the use cases a ProcessCameraProvider binds; the stand-in camera hands each bound one the frames a run feeds. */
package androidx.camera.core;

import android.graphics.Bitmap;

public abstract class UseCase {
    /** Called by the stand-in camera for each frame a run feeds while this use case is bound. */
    public void onFrame(Bitmap frame, int rotationDegrees) {
    }
}
