/*
 * Runs dispatch classes that are each built from a number and a target object and then invoked
 * once; each test reads the target's state back afterwards. Robolectric's paused main looper,
 * advanced with idleFor, drives delayed work such as sheet settling, wake-lock timeouts and posted
 * tasks. Real executors and latches cover work on other threads.
 */
package liveness.face

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ListView
import androidx.appcompat.widget.*
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.*
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import java.time.Duration
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

/** S8: the library roles merged into the dispatch classes, each called as its library calls it. */
@RunWith(RobolectricTestRunner::class)
class MergedRolesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun sheetSettlesTasksRunAndWakeLockIsForceReleased() {
        val behavior = BottomSheetBehavior<View>()
        // The scroller moves 300 px over 200 ms, so idling 300 ms lets it finish.
        behavior.viewDragHelper = BottomSheetBehavior.DragHelper(context).also { it.scroller.startScroll(0, 0, 0, 300, 200) }
        behavior.A(BottomSheetBehavior.STATE_SETTLING)
        val tracker = sheet.BottomSheetCallback(behavior)
        // The state stays settling until the scroll ends, then becomes 3, and settling clears.
        tracker.settleView(3)
        assertEquals(BottomSheetBehavior.STATE_SETTLING, behavior.state)
        looper.idleFor(Duration.ofMillis(300))
        assertEquals(listOf(3, false), listOf(behavior.state, tracker.settling))

        val queue = tasks.TaskQueue()
        val done = CountDownLatch(2)
        // Both tasks count the latch down on other threads, and await allows them up to 5 s.
        repeat(2) { queue.schedule(tasks.Task("t$it") { done.countDown() }) }
        assertTrue(done.await(5, TimeUnit.SECONDS))

        val lock = power.WakeLockHolder(context, "sync")
        repeat(2) { lock.acquire(1000) }
        // Two acquires with a 1000 ms timeout are made; after idling 1000 ms, neither the holder
        // nor the platform lock is held.
        looper.idleFor(Duration.ofMillis(1000))
        assertFalse(lock.isHeld || ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test
    fun viewAndClientRunnablesDoTheirStep() {
        // Code 3 on a plain view leaves the soft keyboard showing.
        DispatchRunnable(3, View(context)).run()
        assertTrue(shadowOf(context.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        val field = SearchView.SearchAutoComplete(context, null).also { it.mHasPendingShowSoftInputRequest = true }
        val state = drag.ScrollStateController().also { it.scrollState = 2 }
        val response = rpc.ResponseHandler()
        val transition = fragment.ViewTransitionHolder(FrameLayout(context), View(context))
        val dismiss = fragment.DismissHandler()
        val toggle = fragment.ToggleableFragment()
        val connection = client.ConnectionHolder()
        val signedOut = client.ConnectionHolder()
        val callbacks = client.ClientCallbacks()
        val stateView = widget.StateView(context, null).also { it.stateDrawable = android.graphics.drawable.ColorDrawable() }
        val toolbar = Toolbar(context, null).also { it.mMenuView = ActionMenuView(context, null).apply { mPresenter = ActionMenuPresenter() } }
        val fastScroller = recycler.AnimationRunner().also { it.animState = 2 }
        val list = RecyclerView(context, null).also { it.mPostedAnimatorRunner = true }
        var animated = false
        list.mItemAnimator = object : RecyclerView.ItemAnimator() { override fun runPendingAnimations() { animated = true } }
        val grid = StaggeredGridLayoutManager().also { it.mRecyclerView = list }
        val host = auth.HostFragment()
        // Each target runs with code index plus 5: state gets 5, response 6, and so on to host
        // with 20. The null at index 14 skips code 19.
        val targets = listOf(state, response, transition, dismiss, toggle, connection, client.ClientWrapper(signedOut), callbacks,
            stateView, field, toolbar, fastScroller, list, grid, null, host)
        targets.forEachIndexed { i, target -> if (target != null) DispatchRunnable(i + 5, target).run() }
        // Values line up with the list below. For example, scrollState 2 becomes 0, the fast
        // scroller goes from animState 2 to 3 with a 500 ms animator, and the list's posted-runner
        // flag clears once its animations run.
        assertEquals(listOf(0, "TIMEOUT", true, true, true, false, false, 4, null, false, true, 3, 500L, true, false, true, 1),
            listOf(state.scrollState, response.error.message, transition.viewTransitionRunner.finished, dismiss.dismissed, toggle.toggled,
                connection.connected, signedOut.connected, callbacks.statusHandler.last.errorCode, stateView.stateDrawable, field.mHasPendingShowSoftInputRequest,
                toolbar.mMenuView.mPresenter.overflowShowing, fastScroller.animState, fastScroller.animator.duration, animated,
                list.mPostedAnimatorRunner, list.isLayoutRequested, host.controllerHolder.controller.failures))
        assertTrue(signedOut.disconnectReason.endsWith(" disconnecting because it was signed out."))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fingerprint = auth.FingerprintDialogFragment()
        activity.supportFragmentManager.beginTransaction().add(fingerprint, "fp").commitNow()
        // Code 21 needs the fragment to be attached, hence the commitNow above.
        DispatchRunnable(21, fingerprint).run()
        assertEquals(listOf(1, "Touch the fingerprint sensor"), listOf(fingerprint.statusView.state, fingerprint.statusView.statusText))
    }

    @Test
    fun taskRunnablesFunctionsObserverAndWrapperRoles() {
        var typeface: Any? = null
        val fontCallback = object : androidx.core.content.res.ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(font: android.graphics.Typeface) { typeface = font }
            override fun onFontRetrievalFailed(reason: Int) {}
        }
        // Code 2 hands the typeface to the callback's onFontRetrieved.
        TaskDispatchRunnable(fontCallback, 2, android.graphics.Typeface.DEFAULT).run()
        assertSame(android.graphics.Typeface.DEFAULT, typeface)
        val results = mutableListOf<Any>()
        val config = work.ConfigTask(Executors.newSingleThreadExecutor())
        // Code 10 passes config itself to the listener, which is why config comes first in
        // results.
        TaskDispatchRunnable(config, 10, result.ResultListener { results.add(it) }).run()
        config.configFuture.shutdown()
        // Shutting down and awaiting makes sure the executor's work has finished before results is
        // read.
        assertTrue(config.configFuture.awaitTermination(5, TimeUnit.SECONDS))
        val handedOn = mutableListOf<Runnable>()
        val serial = work.ExecutorGuard { handedOn.add(it) }
        serial.execute { results.add("a") }
        serial.execute { results.add("b") }
        // Only the first task is handed on; running it hands on the second, which is why
        // handedOn[1] exists after handedOn[0].run().
        assertEquals(1, handedOn.size)
        handedOn[0].run()
        handedOn[1].run()
        assertEquals(listOf(config, "a", "b"), results)
        TaskDispatchRunnable(null, 17, context).run()
        // Code 17 posts a delayed main-looper task due 5 to 6 s from now.
        val delay = looper.nextScheduledTaskTime.toMillis() - android.os.SystemClock.uptimeMillis()
        assertTrue(delay in 5000..5999)

        val collection = mutableListOf<Any>()
        val journal = cache.JournalCache()
        val handle = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("https://example.org/").build())
        // Code 1 prints a collection holding itself as (this Collection) and the number 1 as 1.
        // Code 2 slices chars 1..3 of hello to ell. Codes 3 and 4 return Unit after cancelling the
        // call and flagging the journal.
        assertEquals(listOf("(this Collection)", "1", "ell", Unit, Unit), listOf(SwitchFunction(1, collection).invoke(collection),
            SwitchFunction(1, collection).invoke(1), SwitchFunction(2, "hello").invoke(1..3),
            SwitchFunction(3, handle).invoke(null), SwitchFunction(4, journal).invoke(null)))
        assertTrue(handle.isCanceled() && journal.hasErrors)

        val dialogFragment = fragment.DismissHandler().also { it.dialog = Dialog(context); it.view = View(context) }
        val owner = object : androidx.lifecycle.u_2 { override val lifecycle: androidx.lifecycle.Lifecycle get() = throw UnsupportedOperationException() }
        // The first call gives the view a parent; a second call throws because the view already
        // has one.
        SwitchingObserver(1, dialogFragment).onChanged(owner)
        assertNotNull(dialogFragment.view.parent)
        assertThrows(IllegalStateException::class.java) { SwitchingObserver(1, dialogFragment).onChanged(owner) }

        val card = View(context).also { it.layout(0, 0, 100, 40) }
        // b returns true and moves the 100x40 card to left 100 with alpha 0.
        assertTrue(AdapterWrapper(0, SwipeDismissBehavior<View>()).b(card))
        assertEquals(listOf(100, 0f), listOf(card.left, card.alpha))
        val side = SideSheetBehavior<View>().also { it.m = 500; it.l = 320 }
        // The expected offset is m minus l: 500 − 320 = 180.
        assertEquals(180, AdapterWrapper(0, side).getSideSheetOffset())
        var called = false
        AdapterWrapper(0, b0.Q_2 { called = true }).m()
        assertTrue(called)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val web = WebView(activity)
        val list = ListView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(web); addView(list) })
        AdapterWrapper(web).runOnWebView("https://example.org/")
        // The scroller starts at 1f and has stopped running after 100 ms of looper time.
        val scroller = scroll.AutoScroller(list).also { it.start(1f) }
        looper.idleFor(Duration.ofMillis(100))
        assertEquals("https://example.org/", shadowOf(web).lastLoadedUrl)
        assertFalse(scroller.running)
    }
}
