// Stands in for the image loader's (Coil) SuccessResult.
package D0;

import android.graphics.drawable.Drawable;

import coil.decode.DataSource;
import coil.memory.MemoryCache;

/**
 * Compares by identity, while Coil's SuccessResult compares its fields.
 */
public final class q_2 {
    public final Drawable a;
    public final i_2 b;
    public final DataSource c;
    public final MemoryCache.Key d;
    public final String e;
    public final boolean f;
    public final boolean g;

    public q_2(Drawable a, i_2 b, DataSource c, MemoryCache.Key d, String e, boolean f, boolean g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
