// Stands in for Material's BottomSheetBehavior.StateSettlingTracker: settleView(state) records the
// target state (contentView) and posts liveness.face.DispatchRunnable kind 2 for the next animation
// frame, which keeps settling until the sheet's drag helper stops.
package sheet;

import android.view.Choreographer;

import liveness.face.DispatchRunnable;

public class BottomSheetCallback {
    public final Object sheetView;
    public int contentView;
    public boolean settling;

    public BottomSheetCallback(Object sheet) {
        this.sheetView = sheet;
    }

    public void settleView(int state) {
        contentView = state;
        if (!settling) {
            settling = true;
            Choreographer.getInstance().postFrameCallback(frameTimeNanos -> new DispatchRunnable(2, this).run());
        }
    }
}
