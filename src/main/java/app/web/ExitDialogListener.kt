/*
 * A dialog button listener that calls finishAffinity, closing this activity and those below it in
 * the task, for every button and every type.
 */
package app.web

import android.content.DialogInterface
import com.pt.prd.maxme.MainActivity

class ExitDialogListener(private val activity: MainActivity, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> { activity.finishAffinity() }
            else -> { activity.finishAffinity() }
        }
    }
}
