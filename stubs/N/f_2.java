// Stands in for AndroidX core's ContentInfoCompat: holds its implementation a.
package N;

public final class f_2 {
    public final e_2 a;

    public f_2(e_2 a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
