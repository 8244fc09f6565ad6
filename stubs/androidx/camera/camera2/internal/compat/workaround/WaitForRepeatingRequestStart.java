/* Stand-in for CameraX WaitForRepeatingRequestStart (camera-camera2): the repeating request counts as started. */
package androidx.camera.camera2.internal.compat.workaround;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class WaitForRepeatingRequestStart {
    public static Object b(WaitForRepeatingRequestStart workaround, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "WaitForRepeatingRequestStart";
    }
}
