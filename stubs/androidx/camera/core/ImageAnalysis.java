/* Stand-in for CameraX ImageAnalysis (camera-core): hands each frame a run feeds to the bound camera to its Analyzer on the Analyzer's executor. */
package androidx.camera.core;

import androidx.camera.Reached;

import android.graphics.Bitmap;
import android.util.Size;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.analyzer = null;
    }

    @Override
    public void onFrame(Bitmap frame, int rotationDegrees) {
        Analyzer target = analyzer;
        if (target != null) {
            ImageProxy image = new FrameImageProxy(frame, rotationDegrees);
            // Every frame is queued and analyzed whether or not earlier images were closed, where
            // CameraX's default keep-only-latest strategy drops frames while the analyzer holds an
            // unclosed image.
            executor.execute(() -> target.analyze(image));
        }
    }

    public static void a(SafeCloseImageReaderProxy reader, SafeCloseImageReaderProxy other) {
        Reached.at("ImageAnalysis.a", reader, other);
    }

    public static void b(Analyzer analyzer, ImageProxy image) {
        Reached.at("ImageAnalysis.b", analyzer, image);
        analyzer.analyze(image);
    }

    /** Keeps the supported sizes that fit within the given size. */
    public static List d(Size bound, List supportedSizes, int rotationDegrees) {
        Reached.at("ImageAnalysis.d", bound, supportedSizes, rotationDegrees);
        List<Size> fitting = new ArrayList<>();
        for (Object o : supportedSizes) {
            Size s = (Size) o;
            if (s.getWidth() <= bound.getWidth() && s.getHeight() <= bound.getHeight()) fitting.add(s);
        }
        return fitting;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
