/* Stand-in for CameraX TakePictureRequest (camera-core). */
package androidx.camera.core.imagecapture;

import androidx.camera.Reached;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public abstract class TakePictureRequest {
    public static void a(TakePictureRequest request, ImageCaptureException exception) {
        Reached.at("TakePictureRequest.a", request, exception);
    }

    public static void b(TakePictureRequest request, ImageCapture.OutputFileResults results) {
        Reached.at("TakePictureRequest.b", request, results);
    }

    public static void c(TakePictureRequest request, ImageProxy image) {
        Reached.at("TakePictureRequest.c", request, image);
    }
}
