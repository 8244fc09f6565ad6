// Stands in for AndroidX emoji2's TextView helper; it keeps the TextView it serves.
package Y;

import android.widget.TextView;

public final class g {
    public final TextView a;

    public g(TextView a) {
        this.a = a;
    }
}
