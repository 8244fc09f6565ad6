/* Stand-in for CameraX LiveDataObservable (camera-core). */
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class LiveDataObservable<T> {
    /**
     * Sets null at once, where CameraX reads the current value on the main thread.
     */
    public static Object a(LiveDataObservable<?> observable, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "LiveDataObservable";
    }
}
