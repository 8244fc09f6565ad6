/* Stand-in for CameraX ImageSaver (camera-core); not app.web.ImageSaver. */
package androidx.camera.core;

import androidx.camera.Reached;

import android.net.Uri;
import java.io.File;

public final class ImageSaver {
    public static void a(ImageSaver saver, File file) {
        Reached.at("ImageSaver.a", saver, file);
    }

    public static void c(ImageSaver saver, Uri uri) {
        Reached.at("ImageSaver.c", saver, uri);
    }
}
