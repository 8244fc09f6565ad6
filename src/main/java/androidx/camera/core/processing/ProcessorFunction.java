/*
 * Acts as a Function whose behaviour is fixed by a case number given at construction. Case 0 builds
 * a new DefaultSurfaceProcessor from a DynamicRange on every call, and every other case passes a
 * video profile to BackupHdrProfileEncoderProfilesProvider.a and returns its result.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.camera.video.internal.BackupHdrProfileEncoderProfilesProvider;

import androidx.arch.core.util.Function;

/** Maps its input to a processor or a profile, depending on {@link #caseId}. */
public final class ProcessorFunction implements Function {
    public final int caseId;

    public ProcessorFunction(int i) {
        this.caseId = i;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return new DefaultSurfaceProcessor((DynamicRange) obj);
            // Any caseId except 0 reaches this branch, so passing a DynamicRange with caseId 1
            // throws ClassCastException.
            default:
                return BackupHdrProfileEncoderProfilesProvider.a((EncoderProfilesProxy.VideoProfileProxy) obj);
        }
    }
}
