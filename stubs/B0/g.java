// Stands in for the image loader's (Coil) weak-cache entry: identity a, weak bitmap b, extras c, size d.
package B0;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class g {
    public final int a;
    public final WeakReference<Bitmap> b;
    public final Map<String, Object> c;
    public final int d;

    public g(int a, WeakReference<Bitmap> b, Map<String, Object> c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
