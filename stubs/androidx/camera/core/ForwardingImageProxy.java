/* Stand-in for CameraX ForwardingImageProxy (camera-core): an ImageProxy that hands every call to the one it wraps. */
package androidx.camera.core;

import android.media.Image;

public abstract class ForwardingImageProxy implements ImageProxy {
    protected final ImageProxy image;

    protected ForwardingImageProxy(ImageProxy image) {
        this.image = image;
    }

    public int getWidth() { return image.getWidth(); }

    public int getHeight() { return image.getHeight(); }

    public ImageInfo getImageInfo() { return image.getImageInfo(); }

    public Image getImage() { return image.getImage(); }

    public void close() { image.close(); }

    public interface OnImageCloseListener {
        void onImageClose(ImageProxy image);
    }
}
