// Stands in for the image loader's (Coil) StrongMemoryCache interface: set c, get l, trim f.
package B0;

import android.graphics.Bitmap;

import java.util.Map;

public interface i_2 {
    void c(b_2 key, Bitmap bitmap, Map<String, Object> extras);

    c_2 l(b_2 key);

    void f(int level);
}
