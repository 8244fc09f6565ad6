// Stands in for AndroidX's FragmentController-like host: h = its fragment manager.
package b0;

public final class s_2 {
    public final FragmentManagerCompat h;

    public s_2(FragmentManagerCompat h) {
        this.h = h;
    }
}
