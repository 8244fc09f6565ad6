/* Stand-in for CameraX ImageAnalysisNonBlockingAnalyzer (camera-core). */
package androidx.camera.core;

public final class ImageAnalysisNonBlockingAnalyzer {
    public static final class CacheAnalyzingImageProxy {
        public static void a(CacheAnalyzingImageProxy proxy, ImageProxy image) {
        }

        public static void c(ImageAnalysisNonBlockingAnalyzer analyzer) {
        }
    }
}
