// Stands in for the image loader's (Coil) interceptor chain: g = isPlaceholderCached.
package y0;

public final class j_2 {
    public final boolean g;

    public j_2(boolean g) {
        this.g = g;
    }
}
