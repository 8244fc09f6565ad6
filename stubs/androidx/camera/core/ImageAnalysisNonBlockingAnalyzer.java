/* Stand-in for CameraX ImageAnalysisNonBlockingAnalyzer (camera-core). */
package androidx.camera.core;

import androidx.camera.Reached;

public final class ImageAnalysisNonBlockingAnalyzer {
    public static final class CacheAnalyzingImageProxy {
        public static void a(CacheAnalyzingImageProxy proxy, ImageProxy image) {
            Reached.at("CacheAnalyzingImageProxy.a", proxy, image);
        }

        public static void c(ImageAnalysisNonBlockingAnalyzer analyzer) {
            Reached.at("CacheAnalyzingImageProxy.c", analyzer);
        }
    }
}
