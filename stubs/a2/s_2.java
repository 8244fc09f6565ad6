// Stand-in for Tink's ChaCha20Poly1305Key (obfuscated name): 32-byte key, 12-byte nonce.
package a2;

import java.security.GeneralSecurityException;

public final class s_2 {
    public static Z1.b_2 b(j_2 variant, b1.p secret, Integer idRequirement) throws GeneralSecurityException {
        return new Z1.b_2(new k_2(32, 12, 16, variant), secret, idRequirement);
    }
}
