// Stand-in for Material's BottomSheetBehavior (Material, not served): holds the sheet state and its drag helper.
package com.google.android.material.bottomsheet;

import android.view.View;

import coordinator.ChildBehavior;

public class BottomSheetBehavior<V extends View> extends ChildBehavior<V> {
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

    /** The drag helper's settle flag, set while a settle animation runs. */
    public static class DragHelper {
        public boolean settling;

        public boolean isSettledAnimationInProgress() {
            return settling;
        }
    }
}
