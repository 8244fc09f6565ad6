// Stands in for the image loader's (Coil) RealMemoryCache: strong cache a in front of weak cache b.
package B0;

public final class RealMemoryCache {
    public final i_2 a;
    public final h_2 b;

    public RealMemoryCache(i_2 a, h_2 b) {
        this.a = a;
        this.b = b;
    }
}
