// Stands in for the image loader's (Coil) utilities: a = default bitmap config, a(c) = closeQuietly.
package H0;

import android.graphics.Bitmap;

import java.io.Closeable;

public final class e_2 {
    public static final Bitmap.Config a = Bitmap.Config.ARGB_8888;

    public static void a(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
