/*
 * Packs a target, a case number and one argument into a Runnable so that a processor call can be
 * handed to an executor and run later. When run() is called, it casts both stored objects to the
 * types that the chosen case expects and forwards them to exactly one static method.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.atomic.AtomicReference;

/** Runs one of several processor actions, chosen by {@link #caseId}, on a target and an argument. */
public final class ProcessorDispatchRunnable implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, then case number, then argument, even though the case number
     * is assigned first.
     */
    public ProcessorDispatchRunnable(Object target, int i, Object argument) {
        this.caseId = i;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The casts are checked only when run() is called, so a target or argument that does not
        // match its case throws ClassCastException on the executor thread, not at construction.
        switch (this.caseId) {
            case 0:
                DefaultSurfaceProcessor.f((DefaultSurfaceProcessor) this.target, (AutoValue_DefaultSurfaceProcessor_PendingSnapshot) this.argument);
                return;
            case 1:
                SurfaceOutputImpl.c((SurfaceOutputImpl) this.target, (AtomicReference) this.argument);
                return;
            case 2:
                DefaultSurfaceProcessor.k((DefaultSurfaceProcessor) this.target, (SurfaceOutput) this.argument);
                return;
            case 3:
                DefaultSurfaceProcessor.d((DefaultSurfaceProcessor) this.target, (SurfaceRequest) this.argument);
                return;
            case 4:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) this.target, (SurfaceRequest) this.argument);
                return;
            // Every caseId other than 0 to 4 comes here, negative values included, so caseId 9
            // also calls SurfaceProcessorWithExecutor.a.
            default:
                SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) this.target, (SurfaceOutput) this.argument);
                return;
        }
    }
}
