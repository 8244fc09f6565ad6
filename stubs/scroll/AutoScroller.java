// Stands in for AndroidX's ListViewAutoScrollHelper: start() runs liveness.face.DispatchRunnable
// kind 4 on every animation frame of targetView, scrolling the list (recyclerView) while it can.
package scroll;

import android.view.View;
import android.widget.ListView;

import liveness.face.DispatchRunnable;

public class AutoScroller {
    public final View targetView;
    public final ListView recyclerView;
    public final ClampedScroller state = new ClampedScroller();
    public boolean running;
    public boolean didPreRunLayout;
    public boolean didRequestStop;

    public AutoScroller(ListView list) {
        this.targetView = list;
        this.recyclerView = list;
    }

    public boolean canScroll() {
        return recyclerView.canScrollList(state.speed > 0 ? 1 : -1);
    }

    public void start(float speed) {
        state.speed = speed;
        running = true;
        didPreRunLayout = true;
        targetView.postOnAnimation(new DispatchRunnable(4, this));
    }
}
