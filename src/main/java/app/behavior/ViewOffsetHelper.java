/*
 * Pads a view below the top window inset and, when a base height is set, grows the view's height
 * by that inset. topOffset serves as the base height and leftOffset as the base top padding.
 */
package app.behavior;

import android.view.View;

import viewcompat.InsetsListener;
import viewcompat.WindowInsetsWrapper;

public final class ViewOffsetHelper implements InsetsListener {
    public int leftOffset;
    public int topOffset;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public ViewOffsetHelper(View view, int topOffset, int leftOffset) {
        this.topOffset = topOffset;
        this.view = view;
        this.leftOffset = leftOffset;
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        int topInset = insets.impl.getInsets(7).top;
        View target = this.view;
        int baseHeight = this.topOffset;
        // A negative base height leaves the layout height untouched.
        if (baseHeight >= 0) {
            // For example, a topOffset of 100 with a top inset of 24 sets the height to 124.
            target.getLayoutParams().height = baseHeight + topInset;
            target.setLayoutParams(target.getLayoutParams());
        }
        // A leftOffset of 8 with the same inset gives a top padding of 32, while left, right and
        // bottom padding are kept.
        target.setPadding(target.getPaddingLeft(), this.leftOffset + topInset, target.getPaddingRight(), target.getPaddingBottom());
        return insets;
    }
}
