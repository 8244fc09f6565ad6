// Stands in for the image loader's (Coil) StrongMemoryCache interface: set c, get l, trim f.
package B0;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public interface i_2 {
    void c(MemoryCache.Key key, Bitmap bitmap, Map<String, Object> extras);

    MemoryCache.Value l(MemoryCache.Key key);

    void f(int level);
}
