/*
 * Click handler for the liveness check's popup buttons, where variant picks what a click does to
 * the owning LivenessChecker. Every variant dismisses the dialog and calls reset before clearing
 * handler queues, so no delayed step from the abandoned attempt runs afterwards. Restart variants
 * then clear the popup states, action lists, counters and flags around the two schedule calls.
 * Close variants clear only a few states and flags, then finish the activity.
 */
package liveness.face;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour: 0 restarts and resets the face-more-than-one state, 1 resets that
     * state and finishes, 2 and 4 restart and reset the timeout states, and 3 and any other value
     * reset the timeout states and finish.
     */
    public final int variant;
    public final LivenessChecker owner;
    public final Dialog dialog;

    public DialogClickListener(LivenessChecker owner, Dialog dialog, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each variant dismisses the popup, stops pending work and then either restarts or closes the check.
        switch (this.variant) {
            case 0: {
                this.dialog.dismiss();
                LivenessChecker livenessChecker = this.owner;
                livenessChecker.reset();
                livenessChecker.captureHandler.removeCallbacksAndMessages(null);
                livenessChecker.timeoutHandler.removeCallbacksAndMessages(null);
                livenessChecker.detectHandler.removeCallbacksAndMessages(null);
                livenessChecker.actionHandler.removeCallbacksAndMessages(null);
                livenessChecker.faceMoreOneState = "NOT_SHOW_POPUP_FACE_MORE_ONE";
                livenessChecker.timeoutScheduled = false;
                livenessChecker.glassesCheckScheduled = false;
                livenessChecker.currentActionName = "";
                livenessChecker.countStart = 0;
                // Fresh lists replace the old ones rather than clearing them, so any code still
                // holding the previous lists keeps their contents.
                livenessChecker.resultList = new ArrayList<>();
                livenessChecker.actionList = new ArrayList<>();
                livenessChecker.progressState = false;
                livenessChecker.maskCroppedFace = null;
                livenessChecker.faceDetectRunning = false;
                livenessChecker.captureDetectPending = false;
                // Progress is reset and checking restarted only after all the state above is
                // cleared, so the new run starts from index 0 with empty lists; the loading dialog
                // is hidden last.
                livenessChecker.scheduleActionTimeoutIfNeeded();
                livenessChecker.scheduleGlassesCheckIfNeeded();
                livenessChecker.activity.setLoadingDialogVisible(false);
                return;
            }
            case 1: {
                this.dialog.dismiss();
                LivenessChecker livenessChecker = this.owner;
                livenessChecker.reset();
                livenessChecker.captureHandler.removeCallbacksAndMessages(null);
                livenessChecker.timeoutHandler.removeCallbacksAndMessages(null);
                livenessChecker.detectHandler.removeCallbacksAndMessages(null);
                livenessChecker.glassesCheckScheduled = false;
                livenessChecker.actionHandler.removeCallbacksAndMessages(null);
                livenessChecker.faceMoreOneState = "NOT_SHOW_POPUP_FACE_MORE_ONE";
                livenessChecker.currentActionName = "";
                livenessChecker.faceDetectRunning = false;
                livenessChecker.captureDetectPending = false;
                // Finishing here leaves the lists, the action index and the progress untouched.
                livenessChecker.activity.finish();
                return;
            }
            case 2: {
                this.dialog.dismiss();
                LivenessChecker livenessChecker = this.owner;
                livenessChecker.reset();
                livenessChecker.captureHandler.removeCallbacksAndMessages(null);
                livenessChecker.timeoutHandler.removeCallbacksAndMessages(null);
                livenessChecker.detectHandler.removeCallbacksAndMessages(null);
                livenessChecker.actionHandler.removeCallbacksAndMessages(null);
                // Only the timeout variants reset these two states; variants 0 and 1 reset
                // faceMoreOneState instead.
                livenessChecker.timeoutState = "NOT_SHOW_POPUP_TIMEOUT";
                livenessChecker.timeoutActionState = "NOT_SHOW_POPUP_TIMEOUT_ACTION";
                livenessChecker.timeoutScheduled = false;
                livenessChecker.glassesCheckScheduled = false;
                // Here the schedule calls run before countStart, idleResetCounter, the lists and the
                // flags below are reset, so anything they read synchronously still sees
                // the previous attempt's values.
                livenessChecker.scheduleActionTimeoutIfNeeded();
                livenessChecker.scheduleGlassesCheckIfNeeded();
                livenessChecker.countStart = 0;
                // idleResetCounter is cleared only by the two restart-after-timeout variants, 2 and 4.
                livenessChecker.idleResetCounter = 0;
                livenessChecker.resultList = new ArrayList<>();
                livenessChecker.actionList = new ArrayList<>();
                livenessChecker.progressState = false;
                livenessChecker.currentActionName = "";
                livenessChecker.maskCroppedFace = null;
                livenessChecker.faceDetectRunning = false;
                livenessChecker.captureDetectPending = false;
                livenessChecker.activity.setLoadingDialogVisible(false);
                return;
            }
            // Closes after a timeout: the loading dialog is hidden before finish, unlike the
            // default variant, which finishes first.
            case 3: {
                this.dialog.dismiss();
                LivenessChecker livenessChecker = this.owner;
                livenessChecker.reset();
                livenessChecker.captureHandler.removeCallbacksAndMessages(null);
                livenessChecker.timeoutHandler.removeCallbacksAndMessages(null);
                livenessChecker.detectHandler.removeCallbacksAndMessages(null);
                livenessChecker.glassesCheckScheduled = false;
                livenessChecker.actionHandler.removeCallbacksAndMessages(null);
                livenessChecker.timeoutState = "NOT_SHOW_POPUP_TIMEOUT";
                livenessChecker.timeoutActionState = "NOT_SHOW_POPUP_TIMEOUT_ACTION";
                livenessChecker.currentActionName = "";
                livenessChecker.faceDetectRunning = false;
                livenessChecker.captureDetectPending = false;
                livenessChecker.activity.setLoadingDialogVisible(false);
                livenessChecker.activity.finish();
                return;
            }
            // Same steps as variant 2; only the position of the actionInProgress reset differs,
            // and these are plain field writes.
            case 4: {
                this.dialog.dismiss();
                LivenessChecker livenessChecker = this.owner;
                livenessChecker.reset();
                livenessChecker.captureHandler.removeCallbacksAndMessages(null);
                livenessChecker.timeoutHandler.removeCallbacksAndMessages(null);
                livenessChecker.detectHandler.removeCallbacksAndMessages(null);
                livenessChecker.actionHandler.removeCallbacksAndMessages(null);
                livenessChecker.timeoutState = "NOT_SHOW_POPUP_TIMEOUT";
                livenessChecker.timeoutActionState = "NOT_SHOW_POPUP_TIMEOUT_ACTION";
                livenessChecker.timeoutScheduled = false;
                livenessChecker.glassesCheckScheduled = false;
                livenessChecker.scheduleActionTimeoutIfNeeded();
                livenessChecker.scheduleGlassesCheckIfNeeded();
                livenessChecker.countStart = 0;
                livenessChecker.idleResetCounter = 0;
                livenessChecker.progressState = false;
                livenessChecker.resultList = new ArrayList<>();
                livenessChecker.actionList = new ArrayList<>();
                livenessChecker.currentActionName = "";
                livenessChecker.maskCroppedFace = null;
                livenessChecker.faceDetectRunning = false;
                livenessChecker.captureDetectPending = false;
                livenessChecker.activity.setLoadingDialogVisible(false);
                return;
            }
            // Closes like variant 3 but calls finish before hiding the loading dialog, so the
            // dialog is hidden on an activity already finishing.
            default: {
                this.dialog.dismiss();
                LivenessChecker livenessChecker = this.owner;
                livenessChecker.reset();
                livenessChecker.captureHandler.removeCallbacksAndMessages(null);
                livenessChecker.timeoutHandler.removeCallbacksAndMessages(null);
                livenessChecker.detectHandler.removeCallbacksAndMessages(null);
                livenessChecker.glassesCheckScheduled = false;
                livenessChecker.actionHandler.removeCallbacksAndMessages(null);
                livenessChecker.timeoutState = "NOT_SHOW_POPUP_TIMEOUT";
                livenessChecker.timeoutActionState = "NOT_SHOW_POPUP_TIMEOUT_ACTION";
                livenessChecker.currentActionName = "";
                livenessChecker.faceDetectRunning = false;
                livenessChecker.captureDetectPending = false;
                livenessChecker.activity.finish();
                livenessChecker.activity.setLoadingDialogVisible(false);
                return;
            }
        }
    }
}
