/* Stand-in for CameraX SurfaceRequest (camera-core): a request for a surface to draw camera frames on. */
package androidx.camera.core;

import androidx.camera.Reached;

import android.view.Surface;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;
import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceRequest {
    /**
     * Only willNotProvideSurface sets this; the stub has no provideSurface, unlike CameraX, so a
     * request here can only be refused.
     */
    private boolean answered;

    /** Marks the request as refused; false when it was already answered. */
    public boolean willNotProvideSurface() {
        boolean first = !answered;
        answered = true;
        return first;
    }

    public static void d(SurfaceRequest request) {
        Reached.at("SurfaceRequest.d", request);
        request.willNotProvideSurface();
    }

    public static void e(Consumer consumer, Surface surface) {
        Reached.at("SurfaceRequest.e", consumer, surface);
        consumer.accept(new Result(Result.RESULT_WILL_NOT_PROVIDE_SURFACE, surface));
    }

    public static void f(Consumer consumer, Surface surface) {
        Reached.at("SurfaceRequest.f", consumer, surface);
        consumer.accept(new Result(Result.RESULT_SURFACE_USED_SUCCESSFULLY, surface));
    }

    public static Object g(SurfaceRequest request, AtomicReference reference, CallbackToFutureAdapter.Completer completer) {
        reference.set(completer);
        return "SurfaceRequest";
    }

    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);
    }

    public static class TransformationInfo {
    }

    public static class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;
        public static final int RESULT_WILL_NOT_PROVIDE_SURFACE = 4;
        private final int resultCode;
        private final Surface surface;

        Result(int resultCode, Surface surface) {
            this.resultCode = resultCode;
            this.surface = surface;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Surface getSurface() {
            return surface;
        }
    }
}
