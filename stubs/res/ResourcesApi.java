// Stand-in for AndroidX core's ResourcesCompat API 23 helpers (renamed outside class).
package res;

import android.content.res.ColorStateList;
import android.content.res.Resources;

public final class ResourcesApi {
    public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
        return resources.getColorStateList(id, theme);
    }
}
