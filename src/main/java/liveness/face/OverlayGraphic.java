/*
 * Base for graphics drawn on a GraphicOverlay: subclasses implement draw, and scale converts a
 * length by the overlay's viewScale, so 10 with a viewScale of 1.5 gives 15.
 */
package liveness.face;

import android.graphics.Canvas;

import com.zalvadex.pdliveness_sdk.facedetector.GraphicOverlay;

public abstract class OverlayGraphic {
    public final GraphicOverlay overlay;

    public OverlayGraphic(GraphicOverlay graphicOverlay) {
        this.overlay = graphicOverlay;
    }

    public abstract void draw(Canvas canvas);

    public final float scale(float value) {
        return value * this.overlay.viewScale;
    }
}
