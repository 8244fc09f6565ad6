// Stands in for AndroidX fragment's animation-end holder: the container, the animating child and the
// transition runner that is finished once the child's transition ends.
package fragment;

import android.view.View;
import android.view.ViewGroup;

public class ViewTransitionHolder {
    public final ViewGroup parent;
    public final View child;
    public final Runner viewTransitionRunner = new Runner();

    public ViewTransitionHolder(ViewGroup parent, View child) {
        this.parent = parent;
        this.child = child;
    }

    public static final class Runner {
        public boolean finished;

        public void finish() {
            finished = true;
        }
    }
}
