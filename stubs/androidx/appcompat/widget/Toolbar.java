// Stand-in for AppCompat's Toolbar (AppCompat, not served as used): holds its menu view.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ActionMenuView mMenuView;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
