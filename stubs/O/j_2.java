// Stands in for AndroidX core's platform bridge for AccessibilityNodeProviderCompat; holds the compat provider a.
package O;

import android.view.accessibility.AccessibilityNodeProvider;

public final class j_2 extends AccessibilityNodeProvider {
    public final Object a;

    public j_2(Object a) {
        this.a = a;
    }
}
