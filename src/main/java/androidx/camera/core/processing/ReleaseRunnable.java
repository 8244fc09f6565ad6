/*
 * Queues one release-style call on a single target object, where the case number decides both how
 * the target is cast and which call is made. Three cases call methods directly on CameraX types
 * (decrementUseCount, close, willNotProvideSurface), and the others forward the target to static
 * helpers.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Runs one of several release actions on a target, chosen by {@link #caseId}. */
public final class ReleaseRunnable implements Runnable {
    public final int caseId;
    public final Object target;

    /**
     * Unlike ProcessorDispatchRunnable, this constructor takes the case number first and the
     * target second.
     */
    public ReleaseRunnable(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        Object obj = this.target;
        switch (i) {
            // The target must match its case: a SurfaceOutput given with caseId 0 throws
            // ClassCastException when run() is called.
            case 0:
                ((SurfaceEdge.SettableSurface) obj).decrementUseCount();
                return;
            case 1:
                DefaultSurfaceProcessor.e((CallbackToFutureAdapter.Completer) obj);
                return;
            case 2:
                ((SurfaceOutput) obj).close();
                return;
            case 3:
                ((SurfaceRequest) obj).willNotProvideSurface();
                return;
            case 4:
                DefaultSurfaceProcessor.h((DefaultSurfaceProcessor) obj);
                return;
            // caseId 5 and any value outside 0 to 4 pass the target to SurfaceProcessorNode.c.
            default:
                SurfaceProcessorNode.c((SurfaceProcessorNode) obj);
                return;
        }
    }
}
