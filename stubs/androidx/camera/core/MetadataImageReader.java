/* Stand-in for CameraX MetadataImageReader (camera-core). */
package androidx.camera.core;

import androidx.camera.Reached;

import androidx.camera.core.impl.ImageReaderProxy;

public final class MetadataImageReader implements ImageReaderProxy {
    public static void a(MetadataImageReader reader, ImageReaderProxy.OnImageAvailableListener listener) {
        Reached.at("MetadataImageReader.a", reader, listener);
        listener.onImageAvailable(reader);
    }

    public static void b(MetadataImageReader reader, ImageReaderProxy source) {
        Reached.at("MetadataImageReader.b", reader, source);
    }
}
