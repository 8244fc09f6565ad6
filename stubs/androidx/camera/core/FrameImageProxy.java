/*
 * Stand-in part of the CameraX device: the ImageProxy of a Bitmap frame that a run feeds to the camera.
 * Its Image is YUV_420_888 in NV21 layout (V and U interleaved, U plane one byte after the V plane).
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;

public final class FrameImageProxy implements ImageProxy, ImageInfo {
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final Image image;

    public FrameImageProxy(Bitmap frame, int rotationDegrees) {
        this.width = frame.getWidth();
        this.height = frame.getHeight();
        this.rotationDegrees = rotationDegrees;
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        int pixels = width * height;
        int uvSize = (width / 2) * (height / 2) * 2;
        byte[] nv21 = new byte[pixels + uvSize];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                nv21[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0 && y / 2 < height / 2 && x / 2 < width / 2) {
                    int i = pixels + (y / 2) * (width / 2) * 2 + (x / 2) * 2;
                    nv21[i] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[i + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        Image.Plane[] planes = {
                new Plane(ByteBuffer.wrap(nv21, 0, pixels).slice(), width, 1),
                new Plane(ByteBuffer.wrap(nv21, pixels + 1, uvSize - 1).slice(), width, 2),
                new Plane(ByteBuffer.wrap(nv21, pixels, uvSize - 1).slice(), width, 2)};
        this.image = new Image() {
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            // Always 0 here, where a camera Image carries its capture time in nanoseconds.
            public long getTimestamp() { return 0L; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Image.Plane[] getPlanes() { return planes; }
            public void close() { }
        };
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public ImageInfo getImageInfo() { return this; }

    public int getRotationDegrees() { return rotationDegrees; }

    public Image getImage() { return image; }

    /**
     * Does nothing, unlike a CameraX ImageProxy, whose close hands the image back to its reader
     * for reuse.
     */
    public void close() { }

    private static final class Plane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;
        private final int pixelStride;

        Plane(ByteBuffer buffer, int rowStride, int pixelStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        public int getRowStride() { return rowStride; }

        public int getPixelStride() { return pixelStride; }

        public ByteBuffer getBuffer() { return buffer.duplicate(); }
    }
}
