/*
 * Extends the material AppBarLayout behavior and is built from XML context and attributes. It
 * overrides the two calls CoordinatorLayout makes to start nested scrolling and to intercept
 * touches on the app bar. Both return false, so the app bar is blocked from scrolling and dragging.
 */
package com.zalvadex.pdliveness_sdk.base.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class BlockableAppBarLayoutBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {
    override fun onStartNestedScroll(
        layout: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int,
    ): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(layout: CoordinatorLayout, view: AppBarLayout, event: MotionEvent): Boolean {
        return false
    }

}
