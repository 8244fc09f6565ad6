// Stands in for the image loader's (Coil) MemoryCache.Value: bitmap a and extras b.
package B0;

import android.graphics.Bitmap;

import java.util.Map;

public final class c_2 {
    public final Bitmap a;
    public final Map<String, Object> b;

    public c_2(Bitmap a, Map<String, Object> b) {
        this.a = a;
        this.b = b;
    }
}
