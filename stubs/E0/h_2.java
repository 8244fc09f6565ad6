// Stands in for the image loader's (Coil) Size: width a and height b, each an E0.a_2 in pixels or
// undefined; c is the original size.
package E0;

public final class h_2 {
    public static final h_2 c = new h_2("Undefined", "Undefined");
    public final Object a;
    public final Object b;

    public h_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "Size(width=" + a + ", height=" + b + ")";
    }
}
