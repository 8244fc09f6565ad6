// Stands in for the image loader's (Coil) request helpers: a = allowInexactSize.
package H0;

public final class c_2 {
    public static boolean a(D0.i_2 request) {
        return request.p;
    }
}
