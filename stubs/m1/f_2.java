// Stand-in for an R8-merged static utility (obfuscated name): androidx.biometric AuthenticatorUtils
// (z, w), okhttp CacheControl.parse (O) and Coil's DecodeUtils.computeSizeMultiplier (j).
package m1;

import android.os.Build;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class f_2 {
    /** Whether BIOMETRIC_STRONG | DEVICE_CREDENTIAL is supported on this API level. */
    public static boolean z() {
        return Build.VERSION.SDK_INT < 28 || Build.VERSION.SDK_INT > 29;
    }

    public static boolean w(int authenticators) {
        return (authenticators & 0x8000) != 0;
    }

    /** The Cache-Control and Pragma directives, lower-cased, each mapped to its value or "". */
    public static Object O(i3.m_2 headers) {
        Map<String, String> directives = new LinkedHashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            if (!headers.g(i).equalsIgnoreCase("Cache-Control") && !headers.g(i).equalsIgnoreCase("Pragma")) {
                continue;
            }
            for (String part : headers.i(i).split(",")) {
                String[] kv = part.trim().split("=", 2);
                if (!kv[0].isEmpty()) {
                    directives.put(kv[0].toLowerCase(Locale.US), kv.length > 1 ? kv[1].replace("\"", "").trim() : "");
                }
            }
        }
        return directives;
    }

    /** Scale factor from the source to the destination size: the larger ratio for FILL, else the smaller. */
    public static double j(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Object scale) {
        double widthPercent = (double) dstWidth / srcWidth;
        double heightPercent = (double) dstHeight / srcHeight;
        return "FILL".equals(String.valueOf(scale)) ? Math.max(widthPercent, heightPercent) : Math.min(widthPercent, heightPercent);
    }
}
