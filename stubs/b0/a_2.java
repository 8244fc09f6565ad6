// Stands in for AndroidX's BackStackRecord: e = add a fragment (container id, tag), d = commit.
package b0;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public final class a_2 {
    public final FragmentManagerCompat manager;
    public final FragmentTransaction transaction;

    public a_2(FragmentManagerCompat manager) {
        this.manager = manager;
        this.transaction = manager.manager.beginTransaction();
    }

    public void e(int containerId, Fragment fragment, String tag, int opcmd) {
        transaction.add(containerId, fragment, tag);
    }

    public int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
