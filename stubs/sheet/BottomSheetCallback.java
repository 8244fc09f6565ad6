// Stands in for Material's BottomSheetBehavior.StateSettlingTracker: settleView(state) records the
// target state (contentView) and posts liveness.face.DispatchRunnable kind 2, which keeps settling
// until the sheet's drag helper stops.
package sheet;

import android.os.Handler;
import android.os.Looper;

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
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(2, this));
        }
    }
}
