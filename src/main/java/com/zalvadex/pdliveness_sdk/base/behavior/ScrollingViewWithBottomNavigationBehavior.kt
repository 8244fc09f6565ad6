/*
 * Reuses AppBarLayout.ScrollingViewBehavior unchanged under its own name, built from XML context
 * and attributes.
 */
package com.zalvadex.pdliveness_sdk.base.behavior

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

class ScrollingViewWithBottomNavigationBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.ScrollingViewBehavior(context, attrs)
