/* Stand-in for CameraX Camera2CameraControlImpl (camera-camera2). */
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Camera2CameraControlImpl {
    public static Object h(Camera2CameraControlImpl control, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "Camera2CameraControlImpl";
    }
}
