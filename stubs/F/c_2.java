// Stand-in for an R8-merged class (obfuscated name): androidx.biometric's BiometricManager injector
// (int form) and FingerprintManagerCompat (byte form); a is the application context.
package F;

import android.content.Context;

public final class c_2 {
    public final Context a;

    public c_2(Context context, int tag) {
        this.a = context.getApplicationContext();
    }

    public c_2(Context context, byte tag) {
        this.a = context.getApplicationContext();
    }
}
