/*
 * Lays out a coordinated child through the parent, then on first layout creates a ViewOffsetHelper
 * bound to that view. It records the view's current top and left as offsets and reapplies them.
 * Subclasses change the placement by overriding layoutChild.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class OffsetBehavior extends CoordinatorLayout.Behavior {
    public ViewOffsetHelper offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        layoutChild(coordinatorLayout, view, layoutDirection);
        // The helper is created once and reused on every later layout, so it stays bound to the
        // first view this behavior lays out.
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(view);
        }
        ViewOffsetHelper helper = this.offsetHelper;
        View boundView = helper.view;
        helper.topOffset = boundView.getTop();
        helper.leftOffset = boundView.getLeft();
        // Moves the view by the gap between where it sits and the recorded offsets; right after
        // recording, a top of 120 minus a topOffset of 120 gives a shift of 0.
        boundView.offsetTopAndBottom(helper.topOffset - boundView.getTop());
        boundView.offsetLeftAndRight(helper.leftOffset - boundView.getLeft());
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.q(child, layoutDirection);
    }
}
