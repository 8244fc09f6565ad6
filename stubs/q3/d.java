// Stand-in for an R8-merged class (obfuscated name): androidx BiometricPrompt.AuthenticationCallback
// (j0 succeeded, h0 error, i0 failed attempt) and okhttp's MediaType parse (V).
package q3;

public class d {
    public d() {
    }

    public void j0(n.o_2 result) {
    }

    public void h0(CharSequence errString) {
    }

    public void i0() {
    }

    public static i3.q_2 V(String value) {
        return new i3.q_2(value);
    }
}
