/* Stand-in for CameraX ExposureControl (camera-camera2): completes with the exposure index it is set to. */
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ExposureControl {
    public static Object b(int exposureIndex, ExposureControl control, CallbackToFutureAdapter.Completer completer) {
        completer.set(exposureIndex);
        return "setExposureCompensationIndex[" + exposureIndex + "]";
    }
}
