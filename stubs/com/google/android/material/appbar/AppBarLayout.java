// Stand-in for Material's AppBarLayout and its two behaviors (Material, not served); both behaviors are
// offset behaviors (app.behavior.OffsetBehavior).
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.behavior.OffsetBehavior;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static class Behavior extends OffsetBehavior {
        public Behavior(Context context, AttributeSet attrs) {
        }

        /** Takes part in vertical nested scrolls only. */
        public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            // Material also requires scrollable children or lift-on-scroll, but here any vertical
            // nested scroll is accepted.
            return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent event) {
            // Never intercepts, unlike Material, which can take over a touch to drag the bar.
            return false;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int axes, int type) {
            return child instanceof AppBarLayout && onStartNestedScroll(parent, (AppBarLayout) child, directTargetChild, target, axes, type);
        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
            return child instanceof AppBarLayout && onInterceptTouchEvent(parent, (AppBarLayout) child, event);
        }
    }

    public static class ScrollingViewBehavior extends OffsetBehavior {
        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
        }
    }
}
