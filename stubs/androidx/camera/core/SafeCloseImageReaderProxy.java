/* Stand-in for CameraX SafeCloseImageReaderProxy (camera-core). */
package androidx.camera.core;

import androidx.camera.Reached;

import androidx.camera.core.impl.ImageReaderProxy;

public final class SafeCloseImageReaderProxy implements ImageReaderProxy {
    public static void a(SafeCloseImageReaderProxy reader, ImageReaderProxy.OnImageAvailableListener listener, ImageReaderProxy source) {
        Reached.at("SafeCloseImageReaderProxy.a", reader, listener, source);
        listener.onImageAvailable(reader);
    }

    public static void b(SafeCloseImageReaderProxy reader, ImageProxy image) {
        Reached.at("SafeCloseImageReaderProxy.b", reader, image);
    }
}
