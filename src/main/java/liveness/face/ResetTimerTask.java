/*
 * Timer task that zeroes the owning LivenessChecker's tickCount each time it runs, leaving all
 * other checker state alone.
 */
package liveness.face;

import java.util.TimerTask;

public final class ResetTimerTask extends TimerTask {
    public final LivenessChecker owner;

    public ResetTimerTask(LivenessChecker livenessChecker) {
        this.owner = livenessChecker;
    }

    @Override
    public final void run() {
        LivenessChecker livenessChecker = this.owner;
        livenessChecker.tickCount = 0;
    }
}
