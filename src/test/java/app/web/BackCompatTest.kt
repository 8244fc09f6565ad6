/*
 * Checks that a callback registered through BackCompat ranks above a default-priority one and is
 * the one that runs on back. The static enforcement flag is forced on for the test and restored in
 * finally, because it outlives the test.
 */
package app.web

import android.app.Activity
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import android.window.WindowOnBackInvokedDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** S3: androidx.activity's back callback, registered through BackCompat, comes before default-priority ones and runs on back. */
@RunWith(RobolectricTestRunner::class)
class BackCompatTest {
    @Test
    fun backCallbackRegisteredAheadOfDefaultPriorityRunsOnBack() {
        val enforce = "ALWAYS_ENFORCE_PREDICTIVE_BACK"
        val was: Boolean = ReflectionHelpers.getStaticField(WindowOnBackInvokedDispatcher::class.java, enforce)
        ReflectionHelpers.setStaticField(WindowOnBackInvokedDispatcher::class.java, enforce, true) // a device with predictive back
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            var backs = 0
            // The default-priority callback is registered after this one, so among equal
            // priorities it would be on top; ranking first here depends on BackCompat's priority.
            BackCompat.registerBackCallback(activity.onBackInvokedDispatcher, OnBackInvokedCallback { backs++ })
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {}
            // The window's top callback is wrapped and invoked once, and backs counts how many
            // times this callback ran.
            BackCompat.asBackCallback(activity.window.decorView.viewRootImpl.onBackInvokedDispatcher.topCallback).onBackInvoked()
            assertEquals(1, backs)
        } finally {
            ReflectionHelpers.setStaticField(WindowOnBackInvokedDispatcher::class.java, enforce, was)
        }
    }
}
