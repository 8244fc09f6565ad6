/*
 * Lets one stored object act as a future resolver, an async transform, an image-available listener
 * or a characteristics lookup. Each callback casts b to the class it expects and passes it, with
 * the callback's own argument, to a static method on that class. Only attachCompleter reads a to
 * choose among four targets. The other three callbacks ignore a, so whoever builds the instance
 * must match the object in b to the interface it will be called through.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.camera2.internal.compat.workaround.CameraCharacteristicsProvider;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

// Lambda holder shared by several call sites; a selects which target method attachCompleter forwards to.
public final class Camera2Completer
        implements
        CallbackToFutureAdapter.Resolver,
        AsyncFunction,
        ImageReaderProxy.OnImageAvailableListener,
        CameraCharacteristicsProvider {

    public final int a;
    public final Object b;

    public Camera2Completer(int caseId, Object target) {
        this.a = caseId;
        this.b = target;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Case 1 shares the default branch, so any selector other than 0, 2 or 3 routes to
        // Camera2CameraControlImpl and needs b to be one.
        switch (this.a) {
            case 0:
                return Camera2CapturePipeline.AePreCaptureTask.b((Camera2CapturePipeline.AePreCaptureTask) this.b, completer);
            case 1:
            default:
                return Camera2CameraControlImpl.h((Camera2CameraControlImpl) this.b, completer);
            case 2:
                return Camera2CapturePipeline.ResultListener.a((Camera2CapturePipeline.ResultListener) this.b, completer);
            case 3:
                return FocusMeteringControl.h((FocusMeteringControl) this.b, completer);
        }
    }

    /**
     * Ignores a; b must be a CameraCharacteristicsCompat, and the key is handed to it unchanged.
     */
    @Override
    public Object get(CameraCharacteristics.Key key) {
        return ((CameraCharacteristicsCompat) this.b).get(key);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        ZslControlImpl.a((ZslControlImpl) this.b, imageReaderProxy);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        return Camera2CapturePipeline.Pipeline.b((Camera2CapturePipeline.Pipeline) this.b, (Boolean) obj);
    }
}
