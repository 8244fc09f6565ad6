// Stands in for RecyclerView's FastScroller show/hide animation: animState (0 hidden, 1 showing,
// 2 shown, 3 hiding) and the float animator that drives it.
package recycler;

import android.animation.ValueAnimator;

public class AnimationRunner {
    public int animState;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
}
