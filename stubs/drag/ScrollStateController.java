// Stands in for a scroll-state owner (e.g. a drag helper's view): setScrollState stores the state.
package drag;

public class ScrollStateController {
    public int scrollState;

    public void setScrollState(int state) {
        scrollState = state;
    }
}
