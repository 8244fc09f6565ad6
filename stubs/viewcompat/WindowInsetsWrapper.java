// Stand-in for AndroidX core's WindowInsetsCompat (renamed outside class): wraps the platform insets.
package viewcompat;

import android.view.WindowInsets;

public class WindowInsetsWrapper {
    public final WindowInsets impl;

    public WindowInsetsWrapper(WindowInsets impl) {
        this.impl = impl;
    }
}
