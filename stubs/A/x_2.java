// Stand-in for an R8-merged class (obfuscated name): Tink HmacParameters.Builder, datatransport
// ClientMetrics.Builder and androidx BiometricPrompt.CryptoObject (a holds the Cipher).
package A;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import javax.crypto.Cipher;

public final class x_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d_2;

    public x_2() {
    }

    public x_2(Cipher cipher) {
        this.a = cipher;
    }

    public h2.k_2 c() throws GeneralSecurityException {
        if (a == null || b == null || c == null || d_2 == null) {
            throw new GeneralSecurityException("Key size, tag size, hash type and variant must be set");
        }
        int keySize = (Integer) a;
        int tagSize = (Integer) b;
        if (keySize < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", keySize));
        }
        // Only the lower tag bound is checked here; Tink's builder also caps the tag at the hash
        // type's output size.
        if (tagSize < 10) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize));
        }
        return new h2.k_2(keySize, tagSize, (String) c, (a2.j_2) d_2);
    }
}
