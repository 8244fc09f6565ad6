/* Stand-in for CameraX Observable (camera-core). */
package androidx.camera.core.impl;

public interface Observable<T> {
    interface Observer<T> {
    }
}
