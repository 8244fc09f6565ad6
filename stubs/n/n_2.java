// Stand-in for androidx.biometric's BiometricManager Api30Impl (obfuscated name).
package n;

import android.hardware.biometrics.BiometricManager;

public final class n_2 {
    public static int a(BiometricManager biometricManager, int authenticators) {
        return biometricManager.canAuthenticate(authenticators);
    }
}
