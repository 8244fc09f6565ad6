/* Stand-in for CameraX InputBufferImpl (camera-video): keeps the completer of its close future in the given reference. */
package androidx.camera.video.internal.encoder;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.util.concurrent.atomic.AtomicReference;

public final class InputBufferImpl {
    public static Object a(AtomicReference reference, CallbackToFutureAdapter.Completer completer) {
        reference.set(completer);
        return "InputBufferImpl closed";
    }
}
