// Stands in for AndroidX core's ViewCompat: u = setOnApplyWindowInsetsListener.
package N;

import android.view.View;

import viewcompat.InsetsListener;
import viewcompat.WindowInsetsWrapper;

public final class E_2 {
    public static void u(View view, InsetsListener listener) {
        view.setOnApplyWindowInsetsListener(
                (v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsWrapper(insets)).impl);
    }
}
