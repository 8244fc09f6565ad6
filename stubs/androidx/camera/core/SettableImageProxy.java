/* Stand-in for CameraX SettableImageProxy (camera-core). */
package androidx.camera.core;

public final class SettableImageProxy extends ForwardingImageProxy {
    public SettableImageProxy(ImageProxy image) {
        super(image);
    }
}
