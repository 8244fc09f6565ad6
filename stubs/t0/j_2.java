// Stands in for the image loader's (Coil) RealImageLoader: c() = memory cache, g = components (c = keyers,
// a list of kotlin.Pair of keyer and data class).
package t0;

import java.util.List;

public final class j_2 {
    public final B0.RealMemoryCache memoryCache;
    public final Components g;

    public j_2(B0.RealMemoryCache memoryCache, List<Object> keyers) {
        this.memoryCache = memoryCache;
        this.g = new Components(keyers);
    }

    public B0.RealMemoryCache c() {
        return memoryCache;
    }

    public static final class Components {
        public final List<Object> c;

        public Components(List<Object> c) {
            this.c = c;
        }
    }
}
