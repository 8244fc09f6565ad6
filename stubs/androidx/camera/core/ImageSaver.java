/* Stand-in for CameraX ImageSaver (camera-core); not app.web.ImageSaver. */
package androidx.camera.core;

import android.net.Uri;
import java.io.File;

public final class ImageSaver {
    public static void a(ImageSaver saver, File file) {
    }

    public static void c(ImageSaver saver, Uri uri) {
    }
}
