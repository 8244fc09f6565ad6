/*
 * Overlay graphic that draws a fixed bitmap onto the canvas through the overlay's image matrix as
 * it stands at draw time, without a Paint.
 */
package liveness.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zalvadex.pdliveness_sdk.facedetector.GraphicOverlay;

public final class BitmapGraphic extends OverlayGraphic {
    public final Bitmap bitmap;

    public BitmapGraphic(GraphicOverlay graphicOverlay, Bitmap bitmap) {
        super(graphicOverlay);
        this.bitmap = bitmap;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, this.overlay.imageMatrix, null);
    }
}
