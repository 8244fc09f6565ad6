// Stands in for AndroidX core's AccessibilityViewCommand (perform on a view).
package O;

import android.view.View;

public interface r_2 {
    boolean b(View view);
}
