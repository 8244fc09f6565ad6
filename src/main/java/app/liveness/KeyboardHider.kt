/*
 * Hides the on-screen keyboard from whichever view holds focus in the activity; with no focused
 * view it does nothing. The lifecycle arguments fit a callback signature but are not read.
 */
package app.liveness

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zalvadex.pdliveness_sdk.PDLActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class KeyboardHider(val activity: PDLActivity) {
    fun hideKeyboard(source: LifecycleOwner, event: Lifecycle.Event) {
        GlobalScope.launch(Dispatchers.Main) { }
        activity.currentFocus?.let {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
