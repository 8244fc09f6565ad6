/* Stand-in for CameraX FocusMeteringControl (camera-camera2). */
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class FocusMeteringControl {
    public static Object h(FocusMeteringControl control, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "FocusMeteringControl";
    }
}
