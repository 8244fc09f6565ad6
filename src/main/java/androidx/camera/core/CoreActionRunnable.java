/*
 * Runs a no-argument action on one of three stored targets, picked by a.
 */
package androidx.camera.core;

// Runnable shared by several classes; a selects the target.
public final class CoreActionRunnable implements Runnable {

    public final int a;
    public final Object b;

    public CoreActionRunnable(int caseId, Object target) {
        this.a = caseId;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                // b is cast to the enclosing ImageAnalysisNonBlockingAnalyzer, not to the nested
                // proxy whose static method is called.
                ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy.c((ImageAnalysisNonBlockingAnalyzer) this.b);
                break;
            case 1:
                ((Preview) this.b).notifyReset();
                break;
            // Any selector other than 0 or 1 reaches SurfaceRequest.
            default:
                SurfaceRequest.d((SurfaceRequest) this.b);
                break;
        }
    }
}
