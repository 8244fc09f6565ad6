/*
 * Packages a consumer and a surface for a later call to one of two static SurfaceRequest methods,
 * so the hand-off can run from a Runnable.
 */
package androidx.camera.core;

import android.view.Surface;

import androidx.core.util.Consumer;

// Runnable that hands a surface and a consumer to one of two SurfaceRequest methods, chosen by a.
public final class SurfaceResultRunnable implements Runnable {

    public final int a;
    public final Consumer b;
    public final Surface c;

    public SurfaceResultRunnable(Consumer consumer, Surface surface, int caseId) {
        this.a = caseId;
        this.b = consumer;
        this.c = surface;
    }

    @Override
    public final void run() {
        // Only 0 selects f and every other value selects e; both receive the consumer and then the
        // surface.
        switch (this.a) {
            case 0:
                SurfaceRequest.f(this.b, this.c);
                break;
            default:
                SurfaceRequest.e(this.b, this.c);
                break;
        }
    }
}
