// Stand-in for datatransport's Transformer (obfuscated name).
package I0;

public interface f_2 {
    Object apply(Object obj);
}
