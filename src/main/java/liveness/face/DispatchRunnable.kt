/*
 * Runs one of many small deferred UI and background actions, chosen by an integer kind, against a
 * single target object that the caller supplies. Instances are posted to handlers, views or
 * executors, and run() casts the target to the type that its kind expects before doing that one
 * action. Some kinds repost themselves. The auto-scroll kind posts this same runnable on every
 * animation frame until scrolling stops, and the task-queue kind resubmits itself to its executor
 * when a task throws. Kind 1 works with ViewStateRunnable, which posts it one second later to
 * advance a LivenessChecker.
 */
package liveness.face

import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import auth.FingerprintDialogFragment
import auth.FragmentController
import auth.HostFragment
import client.ClientCallbacks
import client.ClientWrapper
import client.ConnectionHolder
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalvadex.pdliveness_sdk.facedetector.CameraXLivePreviewActivity
import com.pt.prd.maxme.R
import drag.ScrollStateController
import fragment.DismissHandler
import fragment.ToggleableFragment
import fragment.ViewTransitionHolder
import logging.formatDuration
import logging.log
import power.WakeLockHolder
import recycler.AnimationRunner
import rpc.ResponseHandler
import scroll.AutoScroller
import sheet.BottomSheetCallback
import tasks.TaskQueue
import widget.StateView
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * Each branch casts the target without checking, so a kind that doesn't match the target's runtime
 * type throws ClassCastException when run() executes, not when the runnable is built. Every kind
 * not listed, including negative values, falls to the wake-lock branch.
 */
class DispatchRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CameraXLivePreviewActivity)
                .let { it.trickTextView?.setText(it.trickLabel) }
            // The owner's action sequence advances only when its countEye flag is already set;
            // ViewStateRunnable sets that flag just before posting this kind with a one-second
            // delay.
            1 -> (target as ViewStateRunnable)
                .owner.let { if (it.countEye) LivenessChecker.advanceAction(it) }
            2 -> (target as BottomSheetCallback)
                .run {
                    // The pending-settle flag is cleared first. If the drag helper is still
                    // animating, settleView is called again for contentView. Otherwise, a sheet
                    // still in STATE_SETTLING is passed to A.
                    settling = false
                    val sheet = sheetView as BottomSheetBehavior<*>
                    val dragHelper = sheet.viewDragHelper
                    if (dragHelper != null && dragHelper.isSettledAnimationInProgress) {
                        settleView(contentView)
                    } else if (sheet.state == BottomSheetBehavior.STATE_SETTLING) {
                        sheet.A(contentView)
                    }
                }
            3 -> (target as View)
                .run {
                    // The !! makes a missing input-method service throw NullPointerException
                    // rather than skip the request. SHOW_IMPLICIT marks the keyboard request as
                    // not explicitly made by the user.
                    context.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    )!!.let {
                        (it as InputMethodManager)
                            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            4 -> (target as AutoScroller)
                .run {
                    // Once running is false, nothing is done and nothing is reposted, so the
                    // per-frame loop ends here.
                    if (running) {
                        val scroller = this.state
                        // On the first frame after a pre-run layout, the scroller's clock
                        // restarts. The start and last times become now, the finish time returns
                        // to -1, meaning not finished, and stopValue is set to 0.5.
                        if (didPreRunLayout) {
                            didPreRunLayout = false
                            val now = AnimationUtils.currentAnimationTimeMillis()
                            scroller.startTime = now
                            scroller.finishedRealtimeMillis = -1L
                            scroller.lastRealtimeMillis = now
                            scroller.stopValue = 0.5f
                        }
                        // Scrolling stops when a finish time has been recorded and minRunMillis
                        // has passed since it, or when canScroll reports no room. For example,
                        // finishedRealtimeMillis 1000 with minRunMillis 500 stops at the first
                        // frame after 1500.
                        if ((0L < scroller.finishedRealtimeMillis
                                    && AnimationUtils.currentAnimationTimeMillis() > scroller.finishedRealtimeMillis + scroller.minRunMillis)
                            || !canScroll()
                        ) {
                            running = false
                        } else {
                            val view = targetView
                            // A pending stop request becomes one synthetic ACTION_CANCEL at (0,0),
                            // so the target view drops any gesture it was tracking. The event is
                            // recycled right after dispatch.
                            if (didRequestStop) {
                                didRequestStop = false
                                val time = SystemClock.uptimeMillis()
                                val obtain = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                                view.onTouchEvent(obtain)
                                obtain.recycle()
                            }
                            // Zero means no start time was ever recorded, and a delta measured
                            // from it would be huge, so this throws instead.
                            if (scroller.lastRealtimeMillis == 0L) {
                                throw RuntimeException("Cannot compute scroll delta before calling start()")
                            }
                            val currentAnimationTime = AnimationUtils.currentAnimationTimeMillis()
                            val timeskew = scroller.valueAt(currentAnimationTime)
                            val dt = currentAnimationTime - scroller.lastRealtimeMillis
                            scroller.lastRealtimeMillis = currentAnimationTime
                            // The factor -4t²+4t is 0 at t=0 and t=1 and peaks at 1 when t=0.5, so
                            // speed eases in and out. For example, dt 16 ms, t 0.5 and speed 2
                            // give 16*1*2 = 32 pixels, while t 0.25 gives factor 0.75 and 24
                            // pixels. toInt truncates toward zero.
                            val delta = (dt * (-4.0f * timeskew * timeskew + 4.0f * timeskew) * scroller.speed).toInt()

                            recyclerView.scrollListBy(delta)
                            // Reposting on the animation timeline keeps this runnable firing once
                            // per frame while running stays true.
                            view.postOnAnimation(this@DispatchRunnable)
                        }
                    }
                }
            5 -> (target as ScrollStateController)
                .setScrollState(0)
            // A synthetic timeout is reported as an IOException; the warning is logged only when
            // onError returns true.
            6 -> (target as ResponseHandler)
                .run { if (onError(IOException("TIMEOUT"))) Log.w("Rpc", "No response") }
            7 -> (target as ViewTransitionHolder)
                .run {
                    parent.endViewTransition(child)
                    viewTransitionRunner.finish()
                }
            8 -> (target as DismissHandler)
                .run { listener.onDismiss(dialog) }
            9 -> (target as ToggleableFragment).setToggled(true)
            10 -> (target as ConnectionHolder).disconnect()
            11 -> (((target as ClientWrapper).connection as ConnectionHolder).logger
                .let { it.log("${it.javaClass.name} disconnecting because it was signed out.") })
            12 -> (target as ClientCallbacks).run {
                statusHandler.publish(ConnectionResult(4))
            }
            13 -> (target as StateView)
                .run { stateDrawable = null; drawableStateChanged() }
            14 -> (target as SearchAutoComplete)
                .run {
                    // The keyboard is requested only when a show request is pending. The flag is
                    // cleared after the request, so a later run does nothing.
                    if (this.mHasPendingShowSoftInputRequest) {
                        context.getSystemService(Context.INPUT_METHOD_SERVICE)!!.let {
                            (it as InputMethodManager).showSoftInput(this, 0)
                            this.mHasPendingShowSoftInputRequest = false
                        }
                    }
                }
            15 -> (target as Toolbar)
                .run { mMenuView?.mPresenter?.showOverflowMenu() }
            16 -> (target as AnimationRunner)
                .run {
                    // State 1 cancels the running animation first, state 2 goes straight on, and
                    // any other state returns with no change. Both accepted states then move to 3
                    // and animate back to 0 over 500 ms.
                    when (this.animState) {
                        1 -> animator.cancel()
                        2 -> {}
                        else -> return
                    }
                    animState = 3
                    // animatedValue is cast to Float, so the animator must produce float values.
                    // Starting from the current value avoids a jump back to the animation's
                    // original start.
                    animator.setFloatValues(animator.animatedValue as Float, 0f)
                    animator.setDuration(500L)
                    animator.start()
                }
            17 -> (target as RecyclerView)
                .run {
                    mItemAnimator?.runPendingAnimations()
                    // Clearing the flag lets another runner be posted for the next batch of
                    // pending animations.
                    mPostedAnimatorRunner = false
                }
            18 -> (target as StaggeredGridLayoutManager)
                .run { w0() }
            19 -> {
                // The loop drains the queue on this worker thread. Each pass takes the next task
                // while holding the queue's lock, and the loop returns once no task is handed out.
                while (true) {
                    val runner = target as TaskQueue
                    val task = synchronized(runner) { runner.awaitTaskToRun() } ?: return
                    val queue = task.queue!!
                    // Timing and start or finish messages are produced only when the logger
                    // accepts FINE; otherwise startNs stays -1 and is never read.
                    val loggable = TaskQueue.logger.isLoggable(Level.FINE)
                    val startNs: Long
                    if (loggable) {
                        startNs = System.nanoTime()
                        log(task, queue, "starting")
                    } else {
                        startNs = -1L
                    }
                    try {
                        TaskQueue.runTask(runner, task)
                    } catch (e: Throwable) {
                        try {
                            // hand the remaining tasks to a new worker before rethrowing
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            // The failure is logged in finally, so it is written even though the
                            // rethrow leaves the loop and ends this worker.
                            if (loggable) {
                                log(task, queue, "failed a run in " + formatDuration(System.nanoTime() - startNs))
                            }
                        }
                    }
                    if (loggable) {
                        log(task, queue, "finished run in " + formatDuration(System.nanoTime() - startNs))
                    }
                }
            }
            20 -> (target as HostFragment)
                .run {
                    // The controller is created lazily on first use, so onFailed always has an
                    // instance to call.
                    if (controllerHolder.controller == null) {
                        controllerHolder.controller = FragmentController()
                    }
                    controllerHolder.controller!!.onFailed()
                }
            21 -> (target as FingerprintDialogFragment)
                .run {
                    val context = this.context
                    // A detached fragment has no context to load the string from, so the reset is
                    // skipped with only a warning.
                    if (context == null) {
                        Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.")
                    } else {
                        statusView.setState(1)
                        statusView.setStatusText(context.getString(R.string.bio_scan_fingerprint))
                    }
                }
            else -> (target as WakeLockHolder)
                .run {
                    // All checks run under the holder's lock, so no other thread can acquire or
                    // release between the isHeld calls. If the lock is still held after one
                    // release, refCount is forced to 1 before releaseInternal.
                    synchronized(lock) {
                        if (isHeld()) {
                            Log.e("WakeLock", "$tag ** IS FORCE-RELEASED ON TIMEOUT **")
                            release()
                            if (isHeld()) {
                                refCount = 1
                                releaseInternal()
                            }
                        }
                    }
                }
        }
    }
}
