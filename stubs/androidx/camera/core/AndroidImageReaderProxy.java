/* Stand-in for CameraX AndroidImageReaderProxy (camera-core). */
package androidx.camera.core;

import androidx.camera.Reached;

import androidx.camera.core.impl.ImageReaderProxy;

public final class AndroidImageReaderProxy implements ImageReaderProxy {
    public static void b(AndroidImageReaderProxy reader, ImageReaderProxy.OnImageAvailableListener listener) {
        Reached.at("AndroidImageReaderProxy.b", reader, listener);
        listener.onImageAvailable(reader);
    }
}
