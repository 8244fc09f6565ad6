/*
 * Serves two roles with one object. As a CallbackToFutureAdapter.Resolver, it hands the completer
 * of a new future to a SettableSurface or SurfaceOutputImpl helper, chosen by the case number. As
 * a TransformationInfoListener, it forwards each update, together with the target, to
 * SurfaceProcessorNode.b.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

/** Attaches a completer to a surface or surface output, chosen by {@link #caseId}, or forwards transformation updates. */
public final class SurfaceRequestCompleter implements CallbackToFutureAdapter.Resolver, SurfaceRequest.TransformationInfoListener {
    public final int caseId;
    /**
     * This is a SettableSurface or SurfaceOutputImpl in the Resolver role, and a Map in the
     * listener role.
     */
    public final Object target;

    public SurfaceRequestCompleter(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.caseId) {
            case 0:
                return SurfaceEdge.SettableSurface.d((SurfaceEdge.SettableSurface) this.target, completer);
            // Every caseId except 0 treats the target as a SurfaceOutputImpl.
            default:
                return SurfaceOutputImpl.a((SurfaceOutputImpl) this.target, completer);
        }
    }

    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        SurfaceProcessorNode.b((Map) this.target, transformationInfo);
    }
}
