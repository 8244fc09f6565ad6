// Stand-in for androidx.biometric's BiometricPrompt.PromptInfo (obfuscated name): title and an int flag.
package W;

public final class o_2 {
    public final CharSequence a;
    public final int b;

    public o_2(CharSequence title, int flags) {
        this.a = title;
        this.b = flags;
    }
}
