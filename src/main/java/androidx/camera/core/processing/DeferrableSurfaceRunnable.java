/*
 * Wraps a DeferrableSurface and a case number in a Runnable, so that closing the surface or
 * dropping one of its use counts can be posted to an executor rather than done inline.
 */
package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;

/** Closes a surface or releases one use of it, depending on {@link #caseId}. */
public final class DeferrableSurfaceRunnable implements Runnable {
    public final int caseId;
    public final DeferrableSurface deferrableSurface;

    public DeferrableSurfaceRunnable(DeferrableSurface deferrableSurface, int i) {
        this.caseId = i;
        this.deferrableSurface = deferrableSurface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        DeferrableSurface deferrableSurface = this.deferrableSurface;
        switch (i) {
            case 0:
                // Case 0 closes the surface itself; it does not touch the use count.
                deferrableSurface.close();
                return;
            // Every caseId except 0 lowers the use count by one, so each run of such an instance
            // must match an earlier increment.
            default:
                deferrableSurface.decrementUseCount();
                return;
        }
    }
}
