/*
 * Runs one TakePictureManager action later as a Runnable. Selector 0 calls the static
 * TakePictureManager.a with the manager, and any other value calls issueNextRequest on it
 * directly.
 */
package androidx.camera.core.imagecapture;

// Runnable for TakePictureManager executor scheduling.
public final class TakePictureRunnable implements Runnable {

    public final int a;
    public final TakePictureManager b;

    public TakePictureRunnable(TakePictureManager takePictureManager, int caseId) {
        this.a = caseId;
        this.b = takePictureManager;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                TakePictureManager.a(this.b);
                break;
            default:
                this.b.issueNextRequest();
                break;
        }
    }
}
