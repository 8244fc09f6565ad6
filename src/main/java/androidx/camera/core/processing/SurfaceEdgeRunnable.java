/*
 * Binds one SurfaceEdge to a case number so that one of three static SurfaceEdge calls can be
 * queued as a Runnable and run later on whatever thread executes it.
 */
package androidx.camera.core.processing;

/** Runs one of several actions on a {@link SurfaceEdge}, chosen by {@link #caseId}. */
public final class SurfaceEdgeRunnable implements Runnable {
    public final int caseId;
    public final SurfaceEdge surfaceEdge;

    public SurfaceEdgeRunnable(SurfaceEdge surfaceEdge, int i) {
        this.caseId = i;
        this.surfaceEdge = surfaceEdge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both fields are final, so these local copies only shorten the calls below and do not
        // change behaviour.
        int i = this.caseId;
        SurfaceEdge surfaceEdge = this.surfaceEdge;
        switch (i) {
            case 0:
                SurfaceEdge.b(surfaceEdge);
                return;
            case 1:
                SurfaceEdge.e(surfaceEdge);
                return;
            // caseId 2 and any other value outside 0 and 1 call SurfaceEdge.c.
            default:
                SurfaceEdge.c(surfaceEdge);
                return;
        }
    }
}
