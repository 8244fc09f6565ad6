// Stands in for AndroidX's FragmentManager under obfuscated member names, handing on to the real one:
// N = noteStateNotSaved (package-private in the real one, so it does nothing here).
package b0;

import androidx.fragment.app.FragmentManager;

public final class FragmentManagerCompat {
    public final FragmentManager manager;

    public FragmentManagerCompat(FragmentManager manager) {
        this.manager = manager;
    }

    public void N() {
    }
}
