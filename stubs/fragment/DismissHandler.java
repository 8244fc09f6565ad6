// Stands in for AndroidX's DialogFragment state: its dialog, whether it shows one, its content view,
// and the dismiss listener (itself) that records the dismissal.
package fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class DismissHandler implements DialogInterface.OnDismissListener {
    public DialogInterface.OnDismissListener listener = this;
    public Dialog dialog;
    public boolean showsDialog = true;
    public View view;
    public boolean dismissed;

    public View getViewContent() {
        if (view == null) {
            throw new IllegalStateException("DialogFragment " + this + " has no view");
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissed = true;
    }
}
