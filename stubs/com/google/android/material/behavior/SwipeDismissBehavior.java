// Stand-in for Material's SwipeDismissBehavior (Material, not served).
package com.google.android.material.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /** Swipe direction: 0 start to end, 1 end to start, 2 either. */
    public int d_2 = 2;

    /** Every view may be swiped away unless a subclass says otherwise. */
    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
