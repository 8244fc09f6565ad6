// Stands in for the image loader's (Coil) ImageRequest: context a, data f, memory-cache read policy n,
// parameters x, and whether an inexact size is allowed (p).
package D0;

import android.content.Context;

import java.util.Map;

public final class i_2 {
    public final Context a;
    public final Object f;
    public final CachePolicy n;
    public final Parameters x;
    public final boolean p;

    public i_2(Context a, Object f, boolean readEnabled, Map<String, Object> parameters, boolean allowInexactSize) {
        this.a = a;
        this.f = f;
        this.n = new CachePolicy(readEnabled);
        this.x = new Parameters(parameters);
        this.p = allowInexactSize;
    }

    public static final class CachePolicy {
        public final boolean a;

        public CachePolicy(boolean a) {
            this.a = a;
        }
    }

    public static final class Parameters {
        public final Map<String, Object> a;

        public Parameters(Map<String, Object> a) {
            this.a = a;
        }
    }
}
