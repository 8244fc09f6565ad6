/*
 * Builds the app's CoordinatorLayout behaviors by reflection from a Context and an AttributeSet,
 * the way a layout inflates them, and calls them on plain views in one CoordinatorLayout. The
 * scrolling behavior places its child from the parent's padding and the child's margins and keeps
 * one offset helper across layouts. A ViewOffsetHelper attached to a view adds the status bar
 * inset to its top padding and, given a base height, to its height. The blockable app bar behavior
 * refuses both nested scrolls and touch interception.
 */
package com.zalvadex.pdliveness_sdk.base.behavior

import android.content.Context
import android.graphics.Insets
import android.util.AttributeSet
import android.view.*
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.behavior.*
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

/** S3: the behaviors as CoordinatorLayout builds them from a layout (by class, with context and attributes) and calls them. */
@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class BehaviorsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val attrs = Robolectric.buildAttributeSet().build()
    // One parent shared by the tests; the scrolling test lays out against its padding.
    private val parent = CoordinatorLayout(context)

    // Needs a public (Context, AttributeSet) constructor, the one a layout inflater looks for;
    // without it this throws.
    private fun fromLayout(type: Class<*>) = type.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(context, attrs)

    @Test
    fun scrollingBehaviorLaysChildOutAndKeepsItsOffsetHelperAcrossLayouts() {
        val behavior = fromLayout(ScrollingViewWithBottomNavigationBehavior::class.java) as OffsetBehavior
        val child = View(context)
        parent.addView(child, FrameLayout.LayoutParams(50, 40).apply { setMargins(3, 10, 0, 0) })
        child.measure(makeMeasureSpec(50, EXACTLY), makeMeasureSpec(40, EXACTLY))
        parent.setPadding(5, 20, 0, 0)
        // With parent padding top 20 and margin top 10 the child's top is 30, and the helper's
        // left offset is padding 5 plus margin 3, so 8.
        assertTrue(behavior.onLayoutChild(parent, child, View.LAYOUT_DIRECTION_LTR))
        val helper = behavior.offsetHelper
        assertEquals(listOf(30, 8), listOf(child.top, helper.leftOffset))
        parent.setPadding(5, 50, 0, 0)
        behavior.onLayoutChild(parent, child, View.LAYOUT_DIRECTION_LTR)
        // A second layout keeps the same helper, which now holds top 50 + 10 = 60, so the 40 px
        // child ends at 100.
        assertSame(helper, behavior.offsetHelper)
        assertEquals(listOf(60, 100), listOf(helper.topOffset, child.bottom))
    }

    @Test
    fun offsetHelperPadsBelowTopInsetAndGrowsBaseHeight() {
        // A 24 px status bar inset, the only inset applied to both views.
        val insets = WindowInsets.Builder().setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        // 100 gives a base height to grow; -1 gives none, so the height stays at its layout value.
        val (bar, plain) = listOf(100, -1).map { baseHeight ->
            View(context).apply {
                layoutParams = ViewGroup.LayoutParams(10, 100)
                setPadding(1, 0, 2, 3)
                N.E_2.u(this, ViewOffsetHelper(this, baseHeight, 8))
                dispatchApplyWindowInsets(insets)
            }
        }
        // 124 is the base 100 plus the 24 px inset, and the top padding is 24 plus 8; the bottom
        // padding stays 3.
        assertEquals(listOf(124, 32, 3), listOf(bar.layoutParams.height, bar.paddingTop, bar.paddingBottom))
        // Without a base height only the padding changes: the height stays at its 100 px layout
        // value.
        assertEquals(listOf(100, 32), listOf(plain.layoutParams.height, plain.paddingTop))
    }

    @Test
    fun blockableAppBarBehaviorRefusesNestedScrollsAndDrags() {
        val blockable = fromLayout(BlockableAppBarLayoutBehavior::class.java) as CoordinatorLayout.Behavior<View>
        val bar = AppBarLayout(context, attrs).also { parent.addView(it) }
        // Refuses even a vertical nested scroll, the axis an app bar normally takes.
        assertFalse(blockable.onStartNestedScroll(parent, bar, parent, parent, View.SCROLL_AXIS_VERTICAL, 0))
        // Refuses to intercept even the first down event, so no drag can begin.
        assertFalse(blockable.onInterceptTouchEvent(parent, bar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))
    }
}
