/*
 * Forwards an image-close notification, with the closed image, to one of two owners chosen by a.
 * Selector 0 targets ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy and every other
 * value targets SafeCloseImageReaderProxy, so b must be built to match.
 */
package androidx.camera.core;

public final class ImageCloseListener implements ForwardingImageProxy.OnImageCloseListener {

    public final int a;
    public final Object b;

    public ImageCloseListener(int caseId, Object target) {
        this.a = caseId;
        this.b = target;
    }

    @Override
    public final void onImageClose(ImageProxy imageProxy) {
        switch (this.a) {
            case 0:
                ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy.a((ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy) this.b,
                        imageProxy);
                break;
            default:
                SafeCloseImageReaderProxy.b((SafeCloseImageReaderProxy) this.b, imageProxy);
                break;
        }
    }
}
