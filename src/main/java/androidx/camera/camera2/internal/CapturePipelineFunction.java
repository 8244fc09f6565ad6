/*
 * Maps one input value through one of three static Camera2CapturePipeline transforms, picked by a.
 * The instance holds no other state, so one object per selector can be reused.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.TotalCaptureResult;

import androidx.arch.core.util.Function;

import java.util.List;

// Stateless result transforms used in Camera2CapturePipeline future chains; a selects the transform.
public final class CapturePipelineFunction implements Function {

    public final int a;

    public CapturePipelineFunction(int caseId) {
        this.a = caseId;
    }

    @Override
    public final Object apply(Object obj) {
        // Selector 2 and every unknown value fall to the TorchTask transform, which requires a
        // TotalCaptureResult input.
        switch (this.a) {
            case 0:
                return Camera2CapturePipeline.AePreCaptureTask.a((Void) obj);
            case 1:
                return Camera2CapturePipeline$Pipeline$1.a((List) obj);
            case 2:
            default:
                return Camera2CapturePipeline.TorchTask.d((TotalCaptureResult) obj);
        }
    }
}
