/*
 * Routes a view click to an action chosen by type. Type 0 opens the credit-card page, and types 1
 * and 2 call into target. Other values toggle password masking on target.f and put the cursor back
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
            1 -> { val clearText = target as U1.d; val input = clearText.i; if (input != null) { input.text?.clear(); clearText.q() } }
            2 -> (target as U1.i_2).u()
            else -> { val toggle = target as U1.v_2; val field = toggle.f; if (field != null) { val selection = field.selectionEnd; if (field.transformationMethod is PasswordTransformationMethod) { field.transformationMethod = null } else { field.transformationMethod = PasswordTransformationMethod.getInstance() }; if (selection >= 0) field.setSelection(selection); toggle.q() } }
        }
    }
}
