// Stands in for the image loader's (Coil) Dimension.Pixels.
package E0;

public final class a_2 {
    public final int e;

    public a_2(int e) {
        this.e = e;
    }

    @Override
    public String toString() {
        return String.valueOf(e);
    }
}
