// Stand-in for androidx.biometric's KeyguardUtils (obfuscated name).
package n;

import android.app.KeyguardManager;
import android.content.Context;

public final class B_2 {
    public static KeyguardManager a(Context context) {
        return context.getSystemService(KeyguardManager.class);
    }

    public static boolean b(KeyguardManager keyguardManager) {
        return keyguardManager.isDeviceSecure();
    }
}
