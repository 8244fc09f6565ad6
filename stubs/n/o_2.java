// Stand-in for androidx.biometric's BiometricPrompt.AuthenticationResult (obfuscated name).
package n;

public final class o_2 {
    public final A.x_2 a;
    public final int b;

    public o_2(A.x_2 cryptoObject, int authenticationType) {
        this.a = cryptoObject;
        this.b = authenticationType;
    }
}
