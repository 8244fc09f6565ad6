// Stands in for AndroidX core's ResourcesCompat.FontCallback: applyTypeface = onFontRetrieved.
package font;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void applyTypeface(Typeface typeface);
}
