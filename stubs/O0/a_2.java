// Stand-in for datatransport's ClientMetrics (obfuscated name): the metrics window, dropped-event
// counts per log source (reason to count) and the app namespace.
package O0;

import java.util.List;
import java.util.Map;

public final class a_2 {
    public final long a;
    public final long b;
    public final Map<String, Map<c_2, Long>> c;
    public final String d;

    public a_2(long windowStartMs, long windowEndMs, Map<String, Map<c_2, Long>> sourceMetrics, String appNamespace) {
        this.a = windowStartMs;
        this.b = windowEndMs;
        this.c = sourceMetrics;
        this.d = appNamespace;
    }
}
