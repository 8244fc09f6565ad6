// Stand-in for AndroidX RecyclerView (not served as used): holds its item animator and the posted-runner flag.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {
    public ItemAnimator mItemAnimator;
    public boolean mPostedAnimatorRunner;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class ItemAnimator {
        public abstract void runPendingAnimations();
    }
}
