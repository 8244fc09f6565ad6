// Stand-in for Material's BottomSheetBehavior (Material, not served): holds the sheet state and its drag helper.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_SETTLING = 2;

    public DragHelper viewDragHelper;
    private int state = 4;

    public int getState() {
        return state;
    }

    /** Sets the sheet state without animating. */
    public void A(int state) {
        this.state = state;
    }

    /** The drag helper's settle scroll: a run starts it with scroller.startScroll. */
    public static class DragHelper {
        public final OverScroller scroller;

        public DragHelper(Context context) {
            scroller = new OverScroller(context);
        }

        /** True while the settle scroll still moves; false once it has reached its end. */
        public boolean isSettledAnimationInProgress() {
            return scroller.computeScrollOffset();
        }
    }
}
