/*
 * Defers one two-argument static call so it can be posted to an executor as a Runnable. The
 * constructor takes the target first and the selector second. In run, a picks which class's method
 * receives b and c, each cast to that method's parameter type. The casts happen only when the task
 * runs, so a wrong pairing of selector and objects shows up at execution time, not when the task
 * is built.
 */
package androidx.camera.core;

import android.net.Uri;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.io.File;

// Runnable shared by several call sites; a selects the target method, b and c are its arguments.
public final class CoreDispatchRunnable implements Runnable {

    public final int a;
    public final Object b;
    public final Object c;

    public CoreDispatchRunnable(Object target, int caseId, Object payload) {
        this.a = caseId;
        this.b = target;
        this.c = payload;
    }

    @Override
    public final void run() {
        // Every selector above 6, and any negative one, reaches the Preview case, which reads b as
        // a SurfaceProvider and c as a SurfaceRequest.
        switch (this.a) {
            case 0:
                AndroidImageReaderProxy.b((AndroidImageReaderProxy) this.b, (ImageReaderProxy.OnImageAvailableListener) this.c);
                break;
            case 1:
                ImageCapture.ImageCaptureRequest.a((ImageCapture.ImageCaptureRequest) this.b, (SettableImageProxy) this.c);
                break;
            case 2:
                ImageSaver.a((ImageSaver) this.b, (File) this.c);
                break;
            case 3:
                ImageSaver.c((ImageSaver) this.b, (Uri) this.c);
                break;
            case 4:
                CameraX.a((CameraX) this.b, (CallbackToFutureAdapter.Completer) this.c);
                break;
            case 5:
                // Both fields hold SafeCloseImageReaderProxy instances here, so their order must
                // match the callee's parameter order.
                ImageAnalysis.a((SafeCloseImageReaderProxy) this.b, (SafeCloseImageReaderProxy) this.c);
                break;
            case 6:
                MetadataImageReader.a((MetadataImageReader) this.b, (ImageReaderProxy.OnImageAvailableListener) this.c);
                break;
            default:
                Preview.a((Preview.SurfaceProvider) this.b, (SurfaceRequest) this.c);
                break;
        }
    }
}
