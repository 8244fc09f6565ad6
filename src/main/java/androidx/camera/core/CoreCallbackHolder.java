/*
 * Carries a single object and exposes it through four callback interfaces, each of which casts it
 * differently. It is read as CameraX for the resolver, an Analyzer for analyze, a Size for the
 * resolution filter and a MetadataImageReader for image availability. No selector is stored, so
 * which callback can be invoked depends entirely on what was passed to the constructor.
 */
package androidx.camera.core;

import android.util.Size;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.resolutionselector.ResolutionFilter;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

public final class CoreCallbackHolder
        implements
        CallbackToFutureAdapter.Resolver,
        ImageAnalysis.Analyzer,
        ResolutionFilter,
        ImageReaderProxy.OnImageAvailableListener {

    public final Object a;

    public CoreCallbackHolder(Object target) {
        this.a = target;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CameraX.d((CameraX) this.a, completer);
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        ImageAnalysis.b((ImageAnalysis.Analyzer) this.a, imageProxy);
    }

    /**
     * The candidate list and rotation are passed untouched together with the stored Size, and the
     * callee's list is returned as is.
     */
    @Override
    public List filter(List list, int rotationDegrees) {
        return ImageAnalysis.d((Size) this.a, list, rotationDegrees);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        MetadataImageReader.b((MetadataImageReader) this.a, imageReaderProxy);
    }
}
