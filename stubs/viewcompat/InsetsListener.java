// Stand-in for AndroidX core's OnApplyWindowInsetsListener (renamed outside class).
package viewcompat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
