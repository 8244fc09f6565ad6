/*
 * Routes a view click to an action chosen by type. Type 0 opens the credit-card page, and types 1
 * and 2 call into target. Any other value toggles password masking on t.f and puts the cursor back
 * at its old selection end. target is cast to the class each type needs, so a mismatch throws
 * ClassCastException.
 */
package app.web

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.pt.prd.maxme.MainActivity

class ClickDispatcher(
    private val type: Int,
    private val target: Any
) : View.OnClickListener
{
    override fun onClick(v: View?) {
        when (type) {
            0 -> { val activity = target as MainActivity; activity.webView.loadUrl("file:///android_asset/public/page-creditcard.html") }
            1 -> { val f = target as U1.d; val input = f.i; if (input != null) { input.text?.clear(); f.q() } }
            2 -> { val c = target as U1.i_2; c.u() }
            else -> { val t = target as U1.v_2; val tf = t.f; if (tf != null) { val s = tf.selectionEnd; if (tf.transformationMethod is PasswordTransformationMethod) { tf.transformationMethod = null } else { tf.transformationMethod = PasswordTransformationMethod.getInstance() }; if (s >= 0) tf.setSelection(s); t.q() } }
        }
    }
}
