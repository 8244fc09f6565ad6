/*
 * Binds an owner and an integer so they can be supplied later either to a future-chaining step or
 * to a completer-based future. As an AsyncFunction it treats b as a
 * Camera2CapturePipeline.Pipeline and passes a plus the incoming TotalCaptureResult. As a Resolver
 * it treats b as an ExposureControl and passes a first. Here a is an argument, not a branch
 * selector, so both paths always use it.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class PipelineExposureHolder implements AsyncFunction, CallbackToFutureAdapter.Resolver {
    public final Object b;
    public final int a;

    public PipelineExposureHolder(int caseId, Object owner) {
        this.b = owner;
        this.a = caseId;
    }

    @Override
    public ListenableFuture apply(Object obj) {
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
        return Camera2CapturePipeline.Pipeline.a((Camera2CapturePipeline.Pipeline) this.b, this.a, totalCaptureResult);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ExposureControl exposureControl = (ExposureControl) this.b;
        return ExposureControl.b(this.a, exposureControl, completer);
    }
}
