// Stand-in for AndroidX StaggeredGridLayoutManager (not served as used): w0 asks its list for a new layout
// when gap handling is on.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public RecyclerView mRecyclerView;
    public int mGapStrategy = 2;

    /** Returns true when a relayout to close gaps was requested. */
    public boolean w0() {
        if (mRecyclerView == null || mGapStrategy == 0) {
            return false;
        }
        mRecyclerView.requestLayout();
        return true;
    }
}
