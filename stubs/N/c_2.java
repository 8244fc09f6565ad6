// Stands in for AndroidX core's ContentInfoCompat.BuilderCompatImpl (build, setExtras g, setLinkUri h, setFlags n).
package N;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    f_2 build();

    void g(Bundle extras);

    void h(Uri uri);

    void n(int flags);
}
