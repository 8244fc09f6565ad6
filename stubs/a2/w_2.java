// Stand-in for Tink's XChaCha20Poly1305Key (obfuscated name): 32-byte key, 24-byte nonce.
package a2;

import java.security.GeneralSecurityException;

public final class w_2 {
    public static Z1.b_2 b(j_2 variant, b1.p secret, Integer idRequirement) throws GeneralSecurityException {
        return new Z1.b_2(new k_2(32, 24, 16, variant), secret, idRequirement);
    }
}
