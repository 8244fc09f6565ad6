/* Stand-in for CameraX Camera2CapturePipeline (camera-camera2): its capture steps complete at once. */
package androidx.camera.camera2.internal;

import androidx.camera.Reached;

import android.hardware.camera2.TotalCaptureResult;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Each future here completes with null at once, while CameraX's capture pipeline waits for camera
 * results before completing its steps.
 */
public final class Camera2CapturePipeline {
    static ListenableFuture<Object> done() {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(null));
    }

    public static final class AePreCaptureTask {
        public static Object a(Void input) {
            Reached.at("AePreCaptureTask.a", input);
            return null;
        }

        public static Object b(AePreCaptureTask task, CallbackToFutureAdapter.Completer completer) {
            completer.set(null);
            return "AePreCapture";
        }
    }

    public static final class ResultListener {
        public static Object a(ResultListener listener, CallbackToFutureAdapter.Completer completer) {
            completer.set(null);
            return "waitFor3AResult";
        }
    }

    public static final class Pipeline {
        public static ListenableFuture a(Pipeline pipeline, int flashType, TotalCaptureResult result) {
            Reached.at("Pipeline.a", pipeline, flashType, result);
            return done();
        }

        public static ListenableFuture b(Pipeline pipeline, Boolean isFlashRequired) {
            Reached.at("Pipeline.b", pipeline, isFlashRequired);
            return done();
        }
    }

    public static final class TorchTask {
        public static ListenableFuture a(TorchTask task, Void input) {
            Reached.at("TorchTask.a", task, input);
            return done();
        }

        public static Object b(TorchTask task, CallbackToFutureAdapter.Completer completer) {
            completer.set(null);
            return "TorchOn";
        }

        public static Object d(TotalCaptureResult result) {
            Reached.at("TorchTask.d", result);
            return null;
        }
    }
}
