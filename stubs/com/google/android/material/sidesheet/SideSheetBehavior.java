// Stand-in for Material's SideSheetBehavior (Material, not served): m is the parent width, l the sheet width.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public int m;
    public int l;

    @Override
    public boolean onLayoutChild(androidx.coordinatorlayout.widget.CoordinatorLayout parent, V child, int layoutDirection) {
        m = parent.getWidth();
        l = child.getWidth();
        return false;
    }
}
