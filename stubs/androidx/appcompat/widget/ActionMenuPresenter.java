// Stand-in for AppCompat's ActionMenuPresenter (AppCompat, not served as used): opens the overflow menu once.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public boolean overflowShowing;

    /** Returns true when the overflow menu was closed and is now shown. */
    public boolean showOverflowMenu() {
        if (overflowShowing) {
            return false;
        }
        overflowShowing = true;
        return true;
    }
}
