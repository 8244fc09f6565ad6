/*
 * Hides the on-screen keyboard from whichever view holds focus in the activity; with no focused
 * view it does nothing. The lifecycle arguments fit a callback signature but are not read.
 */
package app.liveness

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.zalvadex.pdliveness_sdk.PDLActivity
import coroutines.ApplicationScope
import coroutines.launch
import dispatchers.MainDispatchers
import lifecycle.LifecycleEvent
import lifecycle.LifecycleSource

class KeyboardHider(val activity: PDLActivity) {
    fun hideKeyboard(source: LifecycleSource, event: LifecycleEvent) {
        ApplicationScope.launch(MainDispatchers.main) { }
        activity.currentFocus?.let {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
