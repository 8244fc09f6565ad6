// Stands in for AndroidX core's ContentInfoCompat.CompatImpl (clip a, flags d, wrapped e, source i).
package N;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
    ClipData a();

    int d();

    ContentInfo e();

    int i();
}
