/*
 * Stateless function that casts its input to a List and returns ImageCapture.a of it.
 */
package androidx.camera.core;

import androidx.arch.core.util.Function;

import java.util.List;

public final class ImageCaptureFunction implements Function {

    @Override
    public final Object apply(Object obj) {
        return ImageCapture.a((List) obj);
    }
}
