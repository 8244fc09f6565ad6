// Stands in for AndroidX's FragmentManager under obfuscated member names, handing on to the real one:
// L = isStateSaved, B = findFragmentByTag, y/C = execute pending transactions, N = noteStateNotSaved.
package b0;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerCompat {
    public final FragmentManager manager;

    public FragmentManagerCompat(FragmentManager manager) {
        this.manager = manager;
    }

    public boolean L() {
        return manager.isStateSaved();
    }

    public Fragment B(String tag) {
        return manager.findFragmentByTag(tag);
    }

    public void y(boolean allowStateLoss) {
        manager.executePendingTransactions();
    }

    public void C() {
        manager.executePendingTransactions();
    }

    public void N() {
    }
}
