// Stand-in for androidx.biometric's BiometricManager Api29Impl (obfuscated name).
package n;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import java.lang.reflect.Method;

public final class m_2 {
    public static BiometricManager b(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    public static Method c() {
        try {
            return BiometricManager.class.getMethod("canAuthenticate", BiometricPrompt.CryptoObject.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static int a(BiometricManager biometricManager) {
        return biometricManager.canAuthenticate();
    }
}
