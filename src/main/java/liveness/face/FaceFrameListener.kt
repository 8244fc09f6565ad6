/*
 * Runs once per successful face-detection result and drives a liveness check whose state is held
 * entirely in the shared LivenessChecker as string flags and counters. It first updates timing
 * fields and redraws the camera frame on the overlay. It may also keep a scaled copy of the frame
 * for capture. A first block reacts to the face and mask state left by the previous frame: dark
 * scene, mask, no face, or a popup. A second block reads this frame's faces and advances whichever
 * action is started: blink, smile, turn left or turn right. The overlay's graphics list is only
 * changed under overlay.lock.
 */
package liveness.face

import android.app.ActivityManager
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.view.View
import com.google.mlkit.vision.face.Face
import com.zalvadex.pdliveness_sdk.R
import com.zalvadex.pdliveness_sdk.facedetector.GraphicOverlay

/**
 * Built with the checker, two elapsedRealtime reference points and the frame bitmap, then called
 * as a function with the detector's result. When bitmap is null no frame is drawn or captured, and
 * the face graphic falls back to the frame kept from an earlier call.
 */
class FaceFrameListener(
    private val state: LivenessChecker,
    private val startRealtime: Long,
    private val pauseRealtime: Long,
    private val overlay: GraphicOverlay,
    private val bitmap: Bitmap?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Both durations come from one clock read, so elapsed and pauseElapsed describe the same
        // instant measured from the two reference points.
        val now = SystemClock.elapsedRealtime()
        val elapsed = now - startRealtime
        val pauseElapsed = now - pauseRealtime
        // Timing statistics are restarted every 500 frames
        if (state.lastResult >= 500) {
            // The max-tracking fields restart at 0 and the min-tracking fields at Long.MAX_VALUE,
            // so the next frame's values always replace them.
            state.lastResult = 0
            state.startTime = 0L
            state.lastFaceTime = Long.MAX_VALUE
            state.lastUpdate = 0L
            state.lastMaskTime = Long.MAX_VALUE
        }
        // startTime keeps the largest elapsed seen so far; with startTime 80 and elapsed 120 it
        // becomes 120, with elapsed 60 it stays 80.
        state.startTime = if (elapsed >= state.startTime) elapsed else state.startTime
        // lastFaceTime keeps the smallest elapsed seen; right after a restart it is
        // Long.MAX_VALUE, so the first frame's elapsed is always taken.
        state.lastFaceTime =
            if (elapsed > state.lastFaceTime) state.lastFaceTime else elapsed
        // lastUpdate and lastMaskTime track the largest and smallest pauseElapsed in the same way
        // as the two fields above.
        state.lastUpdate =
            if (pauseElapsed >= state.lastUpdate) pauseElapsed else state.lastUpdate
        state.lastMaskTime =
            if (pauseElapsed > state.lastMaskTime) state.lastMaskTime else pauseElapsed
        // tickCount is restarted every second by ResetTimerTask, so the memory query below happens
        // on the first frame handled in each second.
        state.tickCount++
        state.lastResult++
        if (state.tickCount == 1) {
            val memoryInfo = ActivityManager.MemoryInfo()
            state.activityManager.getMemoryInfo(memoryInfo)
        }
        // Graphics from the previous frame are dropped under the overlay's lock, the same lock
        // held for every add in this method.
        synchronized(overlay.lock){
            overlay.graphics.clear()
        }
        overlay.postInvalidate()
        var imageGraphic: BitmapGraphic? = null
        // The frame graphic is added before any face graphic, so it comes first in the overlay's
        // list.
        if (bitmap != null) {
            imageGraphic = BitmapGraphic(overlay, bitmap)
            synchronized(overlay.lock) { overlay.graphics.add(imageGraphic) }
        }
        var resizedBitmap: Bitmap? = null
        if (bitmap != null)
            // The copy is scaled to state.imageWidth wide by state.imageHeight high, with filtering
            // off, and replaces state.faceBitmap on every frame that has a bitmap.
            resizedBitmap = Bitmap.createScaledBitmap(
                bitmap,
                state.imageWidth,
                state.imageHeight,
                false
            )
        // resultList is the checker's own list object, so frames added here and
        // later by FaceOverlayGraphic all land in the checker's list.
        val resultList = state.resultList
        if (resizedBitmap != null) {
            state.faceBitmap = resizedBitmap
            // A START_CAPTURE request stores exactly one frame and then flips to STOP_CAPTURE, so
            // later frames are not added until the request is raised again.
            if (state.stopCaptureState.equals("START_CAPTURE")) {
                val newResultBitmap = resizedBitmap
                resultList.add(newResultBitmap)
                state.stopCaptureState = "STOP_CAPTURE"
            }
        }
        val timedOut = state.detectTimedOut
        val timeoutDialog = state.dialogTimeout
        val faceMoreOneDialog = state.dialogFaceMoreOne

        // detectTimedOut is cleared as soon as it is read, so the timeout handling below runs once
        // per raised flag. The timeout dialog is shown only when no action is counting and neither
        // popup state nor the face-count dialog is active. Before showing it, all actions are
        // stopped and faceState is set to NO_FACE. The title dialog is dismissed, and the glasses
        // and face handlers lose their pending callbacks.
        if (timedOut) {
            state.detectTimedOut = false
            if (state.countState.equals("NOT_COUNT")) {
                if (state.faceMoreOneState.equals("NOT_SHOW_POPUP_FACE_MORE_ONE")){
                    if (state.timeoutState.equals("NOT_SHOW_POPUP_TIMEOUT")) {
                        if (!faceMoreOneDialog.isShowing) {
                            state.resetActions()
                            state.stopBlinkState = "STOP_ACTION_BLINK"
                            state.stopSmileState = "STOP_ACTION_SMILE"
                            state.stopTurnLeftState = "STOP_ACTION_TURN_LEFT"
                            state.stopTurnRightState = "STOP_ACTION_TURN_RIGHT"
                            state.stopAllState = "STOP_ACTION_ALL"
                            state.faceState = "NO_FACE"
                            state.timeoutState = "SHOW_POPUP_TIMEOUT"
                            if (state.dialogTitle.isShowing) {
                                state.dialogTitle.dismiss()
                            }
                            timeoutDialog.show()
                            state.glassesHandler.removeCallbacksAndMessages(null)
                            state.resetHandler.removeCallbacksAndMessages(null)
                        }
                    }
                }
            }
        }
        val act = state.activity
        val finish = act.isFinishing
        val animationView = state.adviceImage
        val title = state.titleView
        val msg = state.messageView
        val imgBlink = state.blinkHintView
        val imgSmile = state.smileHintView
        val imgLeft = state.turnLeftHintView
        val imgRight = state.turnRightHintView
        val bg = state.backgroundImage
        val bgRes = state.undetectedBackground
        val handler = state.captureHandler
        val actionHandler = state.actionHandler
        // The state block is skipped entirely while the activity is finishing or while either
        // dialog or the loading dialog is showing, so no views or handlers are touched behind a
        // popup.
        if (!(finish || timeoutDialog.isShowing || faceMoreOneDialog.isShowing || act.isLoadingDialogShowing())) {
            // faceState here is the value left by the previous frame, because this frame's faces
            // are only read after this block.
            when (state.faceState) {
                "HAVE_FACE" -> {
                    // In a dark scene the dark notice replaces every hint and all actions are
                    // stopped. The blink counter, the smile sub-states and resetCount go back to
                    // their starting values, so the whole sequence restarts once light returns.
                    if (state.isDark()) {
                        if (msg != null) msg.visibility = View.VISIBLE
                        if (msg != null) msg.text = state.context.getString(R.string.notice_dark)
                        imgBlink?.visibility = View.INVISIBLE
                        imgSmile?.visibility = View.INVISIBLE
                        imgLeft?.visibility = View.INVISIBLE
                        imgRight?.visibility = View.INVISIBLE
                        if (title != null)title.visibility = View.INVISIBLE
                        animationView?.setBackgroundResource(R.drawable.tips)
                        bg?.setBackgroundResource(bgRes)
                        state.stopAllState = "STOP_ACTION_ALL"
                        state.stopBlinkState = "STOP_ACTION_BLINK"
                        state.stopSmileState = "STOP_ACTION_SMILE"
                        state.stopTurnLeftState = "STOP_ACTION_TURN_LEFT"
                        state.stopTurnRightState = "STOP_ACTION_TURN_RIGHT"
                        state.frameCount = 0
                        state.openTeethFailState = "OPEN_TEETH_FAIL"
                        state.closeTeethFailState = "CLOSE_TEETH_FAIL"
                        state.resetActionCount = 0
                    } else {
                        // Stored frames are discarded while detection is stopped and no capture is
                        // requested, so only frames taken during an active check stay in the list.
                        if (state.detectActionState.equals("STOP_DETECT_ACTION")
                            && state.stopCaptureState.equals(
                                "STOP_CAPTURE"
                            )
                        ) {
                            state.resultList.clear()
                        }
                        when (state.maskState) {
                            "NO_MASK" -> {
                                // With no mask, detection is started. The rest runs only when no
                                // turn is pending and no action is done.
                                state.detectActionState = "START_DETECT_ACTION"
                                if (!state.waitResetState && !state.progressState) {
                                    if(!state.activity.isLoadingDialogShowing()) {
                                        // The background change is held back while the loading
                                        // dialog is up so it does not redraw behind it.
                                        state.backgroundImage?.setBackgroundResource(state.detectedBackground)
                                    }
                                    if (title != null) {
                                        if (title.visibility == View.VISIBLE) {
                                            title.visibility = View.INVISIBLE
                                            msg?.visibility = View.VISIBLE
                                        }
                                    }
                                    // START_LEAN_FORWARD enables the head-angle check further down
                                    // in the one-face branch.
                                    state.leanForwardState = "START_LEAN_FORWARD"
                                    // When isEnabled holds, the check finishes at once if
                                    // state.capturedBitmap exists. The image is handed to the
                                    // activity, and the checker is reset. Every handler's
                                    // callbacks are removed before finishWithImage, so no delayed
                                    // runnable fires after the finish.
                                    if (state.isEnable()) {
                                        state.stopCaptureState = "START_CAPTURE"
                                        imgBlink?.visibility = View.INVISIBLE
                                        imgSmile?.visibility = View.INVISIBLE
                                        imgSmile?.visibility = View.INVISIBLE
                                        imgLeft?.visibility = View.INVISIBLE
                                        imgRight?.visibility = View.INVISIBLE
                                        title?.visibility = View.INVISIBLE
                                        state.stopCaptureState = "STOP_CAPTURE"
                                        val finalBitmap = state.capturedBitmap
                                        if (finalBitmap != null) {
                                            act.resultBitmap = finalBitmap
                                            state.reset()
                                            state.detectHandler.removeCallbacksAndMessages(null)
                                            state.glassesCheckScheduled = false
                                            state.timeoutHandler.removeCallbacksAndMessages(null)
                                            state.actionHandler.removeCallbacksAndMessages(null)
                                            handler.removeCallbacksAndMessages(null)
                                            act.finishWithImage()
                                            return
                                        }
                                    }
                                    // A ViewStateRunnable with argument 2 is posted on the main
                                    // handler on every frame that reaches here, after shortDelayMs
                                    // when isEnabled holds and timeoutMs otherwise. The
                                    // removeCallbacksAndMessages calls elsewhere cancel these
                                    // posts.
                                    val shouldNavigate = ViewStateRunnable(state, 2)
                                    var navigationDelay: Long = 0
                                    if (state.isEnable()) {
                                        navigationDelay = state.SHORT_DELAY_MS.toLong()
                                    } else {
                                        navigationDelay = state.startDetectDelayMs.toLong()
                                    }
                                    handler.postDelayed(shouldNavigate, navigationDelay)
                                }
                            }

                            "HAVE_MASK" -> {
                                // With a mask, detection stops. Unless a face-count or
                                // action-timeout popup is up, the title and message replace the
                                // hints and all actions are stopped. The checker is reset, and the
                                // main and action handlers lose pending callbacks, including any
                                // ViewStateRunnable posted by the branch above.
                                state.detectActionState = "STOP_DETECT_ACTION"
                                if (state.faceMoreOneState.equals("NOT_SHOW_POPUP_FACE_MORE_ONE")) {
                                    if (state.timeoutActionState.equals("NOT_SHOW_POPUP_TIMEOUT_ACTION")) {
                                        // The title is switched on only if it is not already
                                        // visible. If title is null, only the message is hidden.
                                        if (title == null || title.visibility != View.VISIBLE) {
                                            msg?.visibility = View.INVISIBLE
                                            title?.visibility = View.VISIBLE
                                        }
                                        state.setMessage()
                                        msg?.visibility = View.INVISIBLE
                                        imgBlink?.visibility = View.INVISIBLE
                                        imgSmile?.visibility = View.INVISIBLE
                                        imgLeft?.visibility = View.INVISIBLE
                                        imgRight?.visibility = View.INVISIBLE
                                        title?.visibility = View.VISIBLE
                                        state.setBackground(R.drawable.tips)
                                        bg?.setBackgroundResource(bgRes)
                                        state.stopAllState = "STOP_ACTION_ALL"
                                        state.stopBlinkState = "STOP_ACTION_BLINK"
                                        state.stopSmileState = "STOP_ACTION_SMILE"
                                        state.stopTurnLeftState = "STOP_ACTION_TURN_LEFT"
                                        state.stopTurnRightState = "STOP_ACTION_TURN_RIGHT"
                                        state.reset()
                                        handler.removeCallbacksAndMessages(null)
                                        actionHandler.removeCallbacksAndMessages(null)
                                    }
                                }
                            }
                        }
                    }
                }

                "NO_FACE" -> {
                    // With no face, detection stops. Unless a popup is showing, actions and
                    // checker are reset and queued main-handler work is dropped.
                    state.detectActionState = "STOP_DETECT_ACTION"
                    if (state.faceMoreOneState == "NOT_SHOW_POPUP_FACE_MORE_ONE") {
                        if (state.timeoutActionState == "NOT_SHOW_POPUP_TIMEOUT_ACTION") {
                            state.resetActions()
                            state.reset()
                            handler.removeCallbacksAndMessages(null)
                        }
                    }
                }
            }
        }
        // The detector's success value is taken as the list of ML Kit faces found in this frame.
        val facePoints = p1 as List<Face>
        when (facePoints.size) {
            0 -> {
                // No face resets the actions and records NO_FACE, which the state block above acts
                // on during the next frame.
                state.resetActions()
                state.faceState = "NO_FACE"
            }

            1 -> {
                val face = facePoints[0]
                val frame = state.faceBitmap
                // The face graphic is built only once some frame bitmap has been kept. It gets the
                // preview size, the shared pending-results list and that frame.
                val graphic =
                    if (frame != null) {
                        FaceOverlayGraphic(
                            overlay,
                            face,
                            state,
                            act.getPreviewWidth(),
                            act.getPreviewHeight(),
                            resultList,
                            frame
                        )
                    } else null
                synchronized(overlay.lock) { graphic?.let { overlay.graphics.add(it) } }
                state.faceState = "HAVE_FACE"
                // While only leaning forward, a head turned too far away cancels the check
                if (state.leanForwardState.equals("START_LEAN_FORWARD")) {
                    if (!state.stopTurnLeftState.equals("START_ACTION_TURN_LEFT")) {
                        if (!state.stopTurnRightState.equals("START_ACTION_TURN_RIGHT")) {
                            if (!state.stopBlinkState.equals("START_ACTION_BLINK")) {
                                if (!state.stopSmileState.equals("START_ACTION_SMILE")) {
                                    if (state.faceMoreOneState.equals("SHOW_POPUP_FACE_MORE_ONE")) {
                                        state.faceState = "NO_FACE"
                                        state.detectActionState = "STOP_DETECT_ACTION"
                                    } else {
                                        if (state.timeoutState.equals("SHOW_POPUP_TIMEOUT")) {
                                            state.faceState = "NO_FACE"
                                            state.detectActionState = "STOP_DETECT_ACTION"
                                        } else {
                                            if (state.timeoutActionState.equals(
                                                    "SHOW_POPUP_TIMEOUT_ACTION"
                                                )
                                            ) {
                                                state.faceState = "NO_FACE"
                                                state.detectActionState = "STOP_DETECT_ACTION"
                                            } else {
                                                // Yaw of 30 degrees or more either way, for example
                                                // 34 or -31, resets everything when no action is
                                                // started and no popup is showing. A yaw of 29 or
                                                // -29 leaves the state alone.
                                                if (facePoints[0].headEulerAngleY >= 30) {
                                                    state.resetActions()
                                                    state.reset()
                                                    state.faceState = "NO_FACE"
                                                    state.frameCount = 0
                                                    state.stopBlinkState = "STOP_ACTION_BLINK"
                                                    state.stopAllState = "STOP_ACTION_ALL"
                                                    handler.removeCallbacksAndMessages(null)
                                                    actionHandler.removeCallbacksAndMessages(null)
                                                } else {
                                                    if (facePoints[0].headEulerAngleY <= -30) {
                                                        state.resetActions()
                                                        state.reset()
                                                        state.faceState = "NO_FACE"
                                                        state.frameCount = 0
                                                        state.stopBlinkState = "STOP_ACTION_BLINK"
                                                        state.stopAllState = "STOP_ACTION_ALL"
                                                        handler.removeCallbacksAndMessages(null)
                                                        actionHandler.removeCallbacksAndMessages(null)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The closed-eye check runs on a single frame only. If both eye probabilities are
                // at most 0.3, everything is reset. Either way the flag is then set to STOP, so it
                // is not tested again until other code restarts it.
                if (state.stopCloseEyeState.equals("START_ACTION_CLOSE_EYE")) {
                    if ((facePoints[0].leftEyeOpenProbability!! <= 0.3) && (facePoints[0].rightEyeOpenProbability!! <= 0.3)) {
                        state.resetActions()
                        state.reset()
                        state.stopAllState = "STOP_ACTION_ALL"
                        handler.removeCallbacksAndMessages(null)
                        actionHandler.removeCallbacksAndMessages(null)
                    }
                    state.stopCloseEyeState = "STOP_ACTION_CLOSE_EYE"
                }

                // showBackground is read once per frame. When set, the animation view's
                // background, just assigned by setBackground, is started as an AnimationDrawable.
                val showBackground = state.showGuide
                if (state.stopBlinkState.equals("START_ACTION_BLINK")) {
                    if(msg != null) msg.visibility = View.INVISIBLE
                    state.setBackground(R.drawable.eye_open_flash)
                    if (showBackground) {
                        val animation = animationView?.background as AnimationDrawable
                        animation.start()
                    }
                    // countState stays NOT_COUNT while an action runs and becomes COUNT only when
                    // that action passes.
                    state.countState = "NOT_COUNT"
                    // Any popup state turns the face into NO_FACE and stops detection instead of
                    // counting blinks.
                    if (state.faceMoreOneState.equals("SHOW_POPUP_FACE_MORE_ONE")) {
                        state.faceState = "NO_FACE"
                        state.detectActionState = "STOP_DETECT_ACTION"
                    } else {
                        if (state.timeoutState.equals("SHOW_POPUP_TIMEOUT")) {
                            state.faceState = "NO_FACE"
                            state.detectActionState = "STOP_DETECT_ACTION"
                        } else {
                            if (state.timeoutActionState.equals("SHOW_POPUP_TIMEOUT_ACTION")) {
                                state.faceState = "NO_FACE"
                                state.detectActionState = "STOP_DETECT_ACTION"
                            } else {
                                // A blink counts once open eyes have been seen closing; three blinks pass
                                if ((facePoints[0].leftEyeOpenProbability!! >= 0.8) && (facePoints[0].rightEyeOpenProbability!! >= 0.8)) {
                                    // Both eyes at 0.8 or more arm the counter. Values between 0.3
                                    // and 0.8 change nothing.
                                    state.openEyeFailState = "OPEN_EYE_PASS"
                                }
                                if (state.openEyeFailState.equals("OPEN_EYE_PASS")) {
                                    // A closed reading counts once and disarms, so eyes held shut
                                    // over many frames add only one. For example, readings 0.9,
                                    // 0.2, 0.1, 0.9, 0.2 give frameCount 2.
                                    if ((facePoints[0].leftEyeOpenProbability!! <= 0.3) && (facePoints[0].rightEyeOpenProbability!! <= 0.3)) {
                                        state.frameCount++
                                        state.openEyeFailState = "OPEN_EYE_FAIL"
                                    }
                                }
                                // The check is for exactly 3, and frameCount returns to 0 on
                                // passing. resetCount goes up by one for every completed action.
                                if (state.frameCount == 3) {
                                    state.frameCount = 0
                                    state.stopBlinkState = "STOP_ACTION_BLINK"
                                    state.stopAllState = "STOP_ACTION_ALL"
                                    state.countState = "COUNT"
                                    ++state.resetActionCount
                                }
                            }
                        }
                    }
                }

                if (state.stopSmileState.equals("START_ACTION_SMILE")) {
                    if (msg != null) msg.visibility = View.INVISIBLE
                    state.setBackground(R.drawable.smile_background)
                    if (showBackground) {
                        val animation = animationView?.background as AnimationDrawable
                        animation.start()
                    }
                    state.countState = "NOT_COUNT"
                    // Here a popup sets maskState to HAVE_MASK rather than faceState. The smile
                    // sub-states are reset so the smile must start over.
                    if (state.faceMoreOneState.equals("SHOW_POPUP_FACE_MORE_ONE")) {
                        state.maskState = "HAVE_MASK"
                        state.detectActionState = "STOP_DETECT_ACTION"
                        state.openTeethFailState = "OPEN_TEETH_FAIL"
                        state.closeTeethFailState = "CLOSE_TEETH_FAIL"
                    } else {
                        if (state.timeoutState.equals("SHOW_POPUP_TIMEOUT")) {
                            state.maskState = "HAVE_MASK"
                            state.detectActionState = "STOP_DETECT_ACTION"
                            state.openTeethFailState = "OPEN_TEETH_FAIL"
                            state.closeTeethFailState = "CLOSE_TEETH_FAIL"
                        } else {
                            if (state.timeoutActionState.equals("SHOW_POPUP_TIMEOUT_ACTION")) {
                                state.maskState = "HAVE_MASK"
                                state.detectActionState = "STOP_DETECT_ACTION"
                                state.openTeethFailState = "OPEN_TEETH_FAIL"
                                state.closeTeethFailState = "CLOSE_TEETH_FAIL"
                            } else {
                                // A smile passes after a closed mouth is followed by a wide smile
                                if (facePoints[0].smilingProbability!! <= 0.1) {
                                    // Smiling probability of 0.1 or less marks the closed mouth.
                                    // It stays marked until the smile passes or is reset.
                                    state.closeTeethFailState = "CLOSE_TEETH_PASS"
                                }
                                // A smile of 0.9 or more counts only after a closed mouth.
                                // Readings 0.05 then 0.95 pass on the second frame, while 0.95
                                // alone does nothing.
                                if (state.closeTeethFailState.equals("CLOSE_TEETH_PASS") &&
                                    facePoints[0].smilingProbability!! >= 0.9
                                ) {
                                    state.openTeethFailState = "OPEN_TEETH_PASS"
                                }
                                if (state.closeTeethFailState.equals("CLOSE_TEETH_PASS") &&
                                    state.openTeethFailState.equals("OPEN_TEETH_PASS")
                                ) {
                                    state.stopSmileState = "STOP_ACTION_SMILE"
                                    state.stopAllState = "STOP_ACTION_ALL"
                                    state.countState = "COUNT"
                                    ++state.resetActionCount
                                    // Both sub-states return to FAIL after passing, so a later
                                    // smile action needs a closed mouth and a wide smile again.
                                    state.openTeethFailState = "OPEN_TEETH_FAIL"
                                    state.closeTeethFailState = "CLOSE_TEETH_FAIL"
                                }
                            }
                        }
                    }
                }


                // The turn-left action shows the right_turn drawable. It passes once yaw reaches
                // 20 degrees or more, for example 22, unless a popup is showing.
                if (state.stopTurnLeftState.equals("START_ACTION_TURN_LEFT")) {
                    if (msg != null) msg.visibility = View.INVISIBLE
                    state.setBackground(R.drawable.right_turn)
                    if (showBackground) {
                        val animation = animationView?.background as AnimationDrawable
                        animation.start()
                    }
                    state.countState = "NOT_COUNT"
                    // At 20 degrees the action passes, below the 30-degree reset above, which only
                    // applies when no turn action is started.
                    if (facePoints[0].headEulerAngleY >= 20) {
                        if (state.faceMoreOneState.equals("SHOW_POPUP_FACE_MORE_ONE")) {
                            state.faceState = "NO_FACE"
                            state.detectActionState = "STOP_DETECT_ACTION"
                        } else {
                            if (state.timeoutState.equals("SHOW_POPUP_TIMEOUT")) {
                                state.faceState = "NO_FACE"
                                state.detectActionState = "STOP_DETECT_ACTION"
                            } else {
                                if (state.timeoutActionState.equals("SHOW_POPUP_TIMEOUT_ACTION")) {
                                    state.faceState = "NO_FACE"
                                    state.detectActionState = "STOP_DETECT_ACTION"
                                } else {
                                    state.stopTurnLeftState = "STOP_ACTION_TURN_LEFT"
                                    state.stopAllState = "STOP_ACTION_ALL"
                                    state.countState = "COUNT"
                                    ++state.resetActionCount
                                }
                            }
                        }
                    }
                }


                // The turn-right action shows the left_turn drawable. It passes once yaw is -20 or
                // less, for example -25, unless a popup is showing.
                if (state.stopTurnRightState.equals("START_ACTION_TURN_RIGHT")) {
                    if(msg != null) msg.visibility = View.INVISIBLE
                    state.setBackground(R.drawable.left_turn)
                    if (showBackground) {
                        val animation = animationView?.background as AnimationDrawable
                        animation.start()
                    }
                    state.countState = "NOT_COUNT"
                    if (facePoints[0].headEulerAngleY <= -20) {
                        if (state.faceMoreOneState.equals("SHOW_POPUP_FACE_MORE_ONE")) {
                            state.faceState = "NO_FACE"
                            state.detectActionState = "STOP_DETECT_ACTION"
                        } else {
                            if (state.timeoutState.equals("SHOW_POPUP_TIMEOUT")) {
                                state.faceState = "NO_FACE"
                                state.detectActionState = "STOP_DETECT_ACTION"
                            } else {
                                if (state.timeoutActionState.equals("SHOW_POPUP_TIMEOUT_ACTION")) {
                                    state.faceState = "NO_FACE"
                                    state.detectActionState = "STOP_DETECT_ACTION"
                                } else {
                                    state.stopTurnRightState = "STOP_ACTION_TURN_RIGHT"
                                    state.stopAllState = "STOP_ACTION_ALL"
                                    state.countState = "COUNT"
                                    ++state.resetActionCount
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Several faces raise the face-count popup only when the previous frame had one
                // face and no timeout popup is showing. Main and action callbacks are cancelled
                // first. The hints are cleared and actions stopped unless the timeout dialog is
                // already up. faceMoreOneState then stays SHOW, so the popup-guarded branches
                // treat later frames as having no face.
                if (state.faceState == "HAVE_FACE") {
                    if (state.timeoutState == "NOT_SHOW_POPUP_TIMEOUT") {
                        if (state.timeoutActionState == "NOT_SHOW_POPUP_TIMEOUT_ACTION") {
                            state.faceMoreOneState = "SHOW_POPUP_FACE_MORE_ONE"
                            state.faceState = "HAVE_FACE"
                            handler.removeCallbacksAndMessages(null)
                            actionHandler.removeCallbacksAndMessages(null)
                            if (state.faceMoreOneState.equals("SHOW_POPUP_FACE_MORE_ONE")) {
                                if (!timeoutDialog.isShowing) {
                                    state.glassesHandler.removeCallbacksAndMessages(null)
                                    state.setMessage()
                                    imgBlink?.visibility = View.INVISIBLE
                                    imgSmile?.visibility = View.INVISIBLE
                                    imgLeft?.visibility = View.INVISIBLE
                                    imgRight?.visibility = View.INVISIBLE
                                    title?.visibility = View.INVISIBLE
                                    msg?.visibility = View.VISIBLE
                                    state.setBackground(R.drawable.tips)
                                    bg?.setBackgroundResource(bgRes)
                                    state.stopAllState = "STOP_ACTION_ALL"
                                    state.stopBlinkState = "STOP_ACTION_BLINK"
                                    state.stopSmileState = "STOP_ACTION_SMILE"
                                    state.stopTurnLeftState = "STOP_ACTION_TURN_LEFT"
                                    state.stopTurnRightState = "STOP_ACTION_TURN_RIGHT"
                                    faceMoreOneDialog.show()
                                }
                            }
                        }
                    }
                }
            }
        }
        // A second redraw picks up the frame and face graphics added during this call.
        overlay.postInvalidate()
    }
}
