// Stand-in for an R8-merged utility (obfuscated name): datatransport Logging and androidx.biometric
// CryptoObjectUtils.wrapForBiometricPrompt.
package q3;

import android.hardware.biometrics.BiometricPrompt;
import android.util.Log;
import javax.crypto.Cipher;

public final class l_2 {
    public static void s(String tag, String message, Throwable e) {
        Log.e("TRuntime." + tag, message, e);
    }

    public static void q(String tag, String format, Object arg) {
        Log.d("TRuntime." + tag, String.format(format, arg));
    }

    /**
     * Wraps only a Cipher; androidx also wraps Signature and Mac objects.
     */
    public static Object d0(A.x_2 cryptoObject) {
        if (cryptoObject == null || !(cryptoObject.a instanceof Cipher)) {
            return null;
        }
        return new BiometricPrompt.CryptoObject((Cipher) cryptoObject.a);
    }
}
