// Stands in for AndroidX core's SoftwareKeyboardControllerCompat (API 30 impl): kind and view d.
package N;

import android.view.View;

public final class u_2 {
    public final int kind;
    public View d;

    public u_2(int kind, View view) {
        this.kind = kind;
        this.d = view;
    }
}
