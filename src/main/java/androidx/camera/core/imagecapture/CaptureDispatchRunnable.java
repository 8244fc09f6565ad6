/*
 * Defers a two-argument call from the capture-processing path so it can run as a Runnable. The
 * selector a picks one of eight static targets across ProcessingNode, TakePictureManager and
 * TakePictureRequest. b is the owner and c is the value delivered: an error, an in-memory image,
 * saved-file results, an input packet or a request. Cases 0 to 2 and 5 to 7 carry the same three
 * payload kinds, first for a ProcessingRequest and then for a TakePictureRequest.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

// Runnable shared by image capture request handling; a selects the target method.
public final class CaptureDispatchRunnable implements Runnable {

    public final int a;
    public final Object b;
    public final Object c;

    public CaptureDispatchRunnable(Object target, int caseId, Object payload) {
        this.a = caseId;
        this.b = target;
        this.c = payload;
    }

    @Override
    public final void run() {
        // Case 3 differs from cases 0 to 2 in that b is the ProcessingNode itself rather than a
        // request.
        switch (this.a) {
            case 0:
                ProcessingNode.e((ProcessingRequest) this.b, (ImageCaptureException) this.c);
                break;
            case 1:
                ProcessingNode.b((ProcessingRequest) this.b, (ImageProxy) this.c);
                break;
            case 2:
                ProcessingNode.c((ProcessingRequest) this.b, (ImageCapture.OutputFileResults) this.c);
                break;
            case 3:
                ProcessingNode.d((ProcessingNode) this.b, (ProcessingNode.InputPacket) this.c);
                break;
            case 4:
                TakePictureManager.b((TakePictureManager) this.b, (RequestWithCallback) this.c);
                break;
            case 5:
                TakePictureRequest.c((TakePictureRequest) this.b, (ImageProxy) this.c);
                break;
            case 6:
                TakePictureRequest.b((TakePictureRequest) this.b, (ImageCapture.OutputFileResults) this.c);
                break;
            // Selector 7 and any unlisted value land here and deliver an ImageCaptureException to
            // TakePictureRequest.
            default:
                TakePictureRequest.a((TakePictureRequest) this.b, (ImageCaptureException) this.c);
                break;
        }
    }
}
