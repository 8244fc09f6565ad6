/*
 * Stand-in for CameraX ProcessCameraProvider (camera-lifecycle), the device: one provider per process that
 * records the use cases bound to a lifecycle (until unbound or the lifecycle is destroyed) and hands each
 * frame a run feeds (feedFrame) to them. A run can also set which lens facings the device has.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraX;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** The lens facings the device has; a run may change it. */
    public final Set<Integer> lensFacings = new HashSet<>(Arrays.asList(CameraSelector.LENS_FACING_FRONT, CameraSelector.LENS_FACING_BACK));
    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new Done();
    }

    public static ListenableFuture b(CameraX cameraX, Void unused) {
        return new Done();
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (!lensFacings.contains(selector.getLensFacing())) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        for (UseCase useCase : useCases) {
            if (useCase != null && !bound.contains(useCase)) bound.add(useCase);
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) unbind(useCases);
        });
        return new Camera() {
        };
    }

    public void unbind(UseCase... useCases) {
        bound.removeAll(Arrays.asList(useCases));
    }

    public void unbindAll() {
        bound.clear();
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public boolean hasCamera(CameraSelector selector) throws CameraInfoUnavailableException {
        return lensFacings.contains(selector.getLensFacing());
    }

    /** Gives one camera frame to every bound use case. */
    public void feedFrame(Bitmap frame, int rotationDegrees) {
        for (UseCase useCase : new ArrayList<>(bound)) useCase.onFrame(frame, rotationDegrees);
    }

    private static final class Done implements ListenableFuture<ProcessCameraProvider> {
        public boolean cancel(boolean mayInterruptIfRunning) { return false; }

        public boolean isCancelled() { return false; }

        public boolean isDone() { return true; }

        public ProcessCameraProvider get() { return INSTANCE; }

        public ProcessCameraProvider get(long timeout, TimeUnit unit) { return INSTANCE; }

        public void addListener(Runnable listener, Executor executor) { executor.execute(listener); }
    }
}
