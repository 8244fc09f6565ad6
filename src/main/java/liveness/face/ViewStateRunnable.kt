/*
 * Performs timed UI and state updates on a LivenessChecker, selected by kind. Kind 0 switches the
 * screen to its message view with the blue mask. Kind 2 is the main step: it re-arms capture,
 * rebuilds the action queue, and then either restarts capture or moves to the next action. The
 * last kind marks every action stopped and clears pending callbacks. State is kept as string flags
 * on the owner, so each branch compares and assigns those exact strings.
 */
package liveness.face

import android.view.View
import android.view.WindowManager
import com.pt.prd.maxme.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewStateRunnable(val owner: LivenessChecker, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                owner.blinkHintView?.visibility = View.INVISIBLE
                owner.smileHintView?.visibility = View.INVISIBLE
                owner.turnLeftHintView?.visibility = View.INVISIBLE
                owner.turnRightHintView?.visibility = View.INVISIBLE
                owner.titleView?.visibility = View.INVISIBLE
                owner.setMessage()
                owner.messageView?.visibility = View.VISIBLE
                owner.setBackground(R.drawable.circle_mask_blue)
                owner.backgroundImage?.setBackgroundResource(owner.undetectedBackground)
            }
            // glassesCheckScheduled is cleared only after checkGlasses succeeds, which lets another
            // check be scheduled. If BadTokenException is thrown, the flag stays set and the error
            // is only printed.
            1 -> try {
                owner.checkGlasses()
                owner.glassesCheckScheduled = false
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
            2 -> {
                // Both popup flags are cleared on every pass, before any other check.
                owner.timeoutState = "NOT_SHOW_POPUP_TIMEOUT"
                owner.faceMoreOneState = "NOT_SHOW_POPUP_FACE_MORE_ONE"
                // The queue is rebuilt only when capture was stopped and the original actions are
                // not yet restored. The restore flag then flips to START so later passes don't
                // append the same actions again. actionQueue becomes the same list object as
                // actionList.
                if (owner.stopCaptureState == "STOP_CAPTURE") {
                    owner.stopCaptureState = "START_CAPTURE"
                    owner.leanForwardState = "STOP_LEAN_FORWARD"
                    if (owner.setActionOriginalState == "STOP_SET_ACTION_ORIGINAL") {
                        if (owner.isBlink) owner.actionList.add("BLINK")
                        if (owner.isSmile) owner.actionList.add("SMILE")
                        if (owner.isTurnLeft) owner.actionList.add("TURN_LEFT")
                        if (owner.isTurnRight) owner.actionList.add("TURN_RIGHT")
                        owner.actionQueue = owner.actionList
                        owner.setActionOriginalState = "START_SET_ACTION_ORIGINAL"
                        owner.stopCloseEyeState = "START_ACTION_CLOSE_EYE"
                    }
                }
                // When the checker is disabled and resetCount equals maxActionForPass, capture restarts.
                // The loading dialog is shown, actions are reset, hints are hidden, capture is
                // marked stopped, and FaceCaptureCoroutine is launched on the main dispatcher.
                if (!owner.isEnable() && owner.resetActionCount == owner.maxActionForPass) {
                    owner.activity.setLoadingDialogVisible(true)
                    owner.resetActions()
                    owner.messageView?.visibility = View.VISIBLE
                    owner.blinkHintView?.visibility = View.INVISIBLE
                    owner.smileHintView?.visibility = View.INVISIBLE
                    owner.smileHintView?.visibility = View.INVISIBLE
                    owner.turnLeftHintView?.visibility = View.INVISIBLE
                    owner.turnRightHintView?.visibility = View.INVISIBLE
                    owner.titleView?.visibility = View.INVISIBLE
                    owner.stopCaptureState = "STOP_CAPTURE"
                    CoroutineScope(Dispatchers.Main).launch { FaceCaptureCoroutine(owner) }
                } else if (
                !owner.isEnable()
                    && owner.stopAllState == "STOP_ACTION_ALL"
                    && !owner.dialogTimeout.isShowing
                    && !owner.dialogFaceMoreOne.isShowing
                    && !owner.activity.isLoadingDialogShowing()
                    && owner.actionQueue.isNotEmpty()
                ) {
                    // With actionRandom set, a non-empty current action advances at once. Otherwise
                    // countEye is set and a kind 1 DispatchRunnable is posted one second
                    // later, which advances only because the flag is now true. Later passes then
                    // post nothing more.
                    if (owner.actionRandom) {
                        val currentAction = owner.currentActionName
                        if (currentAction != null && currentAction.isNotEmpty()) {
                            LivenessChecker.advanceAction(owner)
                        } else if (!owner.countEye) {
                            owner.countEye = true
                            owner.resetHandler.postDelayed(DispatchRunnable(1, this), 1000)
                        }
                    } else {
                        // The queue is known to be non-empty from the condition above; its first
                        // action is applied but not removed.
                        val action = owner.actionQueue[0]
                        owner.setAction(action as String)
                    }
                }
            }
            3 -> try {
                owner.detectTimedOut = true
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
            else -> try {
                // Every action is marked stopped and frameCount is reset. Then all pending
                // callbacks and messages on actionHandler are removed, because a null token
                // matches them all.
                owner.stopAllState = "STOP_ACTION_ALL"
                owner.stopBlinkState = "STOP_ACTION_BLINK"
                owner.stopSmileState = "STOP_ACTION_SMILE"
                owner.stopTurnLeftState = "STOP_ACTION_TURN_LEFT"
                owner.stopTurnRightState = "STOP_ACTION_TURN_RIGHT"
                owner.frameCount = 0
                owner.openTeethFailState = "OPEN_TEETH_FAIL"
                owner.closeTeethFailState = "CLOSE_TEETH_FAIL"
                owner.actionHandler.removeCallbacksAndMessages(null)
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }
    }
}
