// Stands in for AppCompat's AlertController.AlertParams: title d, message f, positive text g and
// listener h; a() builds the platform dialog from them.
package f;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;

    public b_2(Context context) {
        this.a = context;
    }

    public AlertDialog a() {
        return new AlertDialog.Builder(a).setTitle(d).setMessage(f).setPositiveButton(g, h).create();
    }
}
