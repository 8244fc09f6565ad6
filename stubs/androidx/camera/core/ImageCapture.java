/*
 * Stand-in for CameraX ImageCapture (camera-core): takePicture writes the last frame a run fed to the
 * bound camera as JPEG to the requested file, or reports the error a run set in `error`.
 */
package androidx.camera.core;

import androidx.camera.Reached;

import android.graphics.Bitmap;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;

    /** Set by a run to make the next captures fail with it. */
    public ImageCaptureException error;
    private Bitmap frame;

    @Override
    public void onFrame(Bitmap frame, int rotationDegrees) {
        this.frame = frame;
    }

    /**
     * Saves the last fed frame instead of capturing a new image and ignores its rotation, where
     * CameraX records the orientation in the JPEG's EXIF.
     */
    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        ImageCaptureException failure = error;
        if (failure == null && frame == null) {
            failure = new ImageCaptureException(ERROR_CAPTURE_FAILED, "No frame from the camera", null);
        }
        if (failure == null) {
            // The file is written on the calling thread and only the callback goes to the
            // executor, where CameraX saves on a background executor of its own.
            try (FileOutputStream out = new FileOutputStream(options.file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                failure = new ImageCaptureException(ERROR_FILE_IO, e.getMessage(), e);
            }
        }
        ImageCaptureException result = failure;
        executor.execute(() -> {
            if (result != null) {
                callback.onError(result);
            } else {
                callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file)));
            }
        });
    }

    public static Object a(List list) {
        Reached.at("ImageCapture.a", list);
        return null;
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public static final class ImageCaptureRequest {
        public static void a(ImageCaptureRequest request, SettableImageProxy image) {
            Reached.at("ImageCaptureRequest.a", request, image);
        }
    }
}
