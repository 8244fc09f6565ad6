// Stand-in for Tink's Key (obfuscated name): parameters, secret key bytes and the id requirement.
package Z1;

import java.security.GeneralSecurityException;

public class b_2 {
    public final a2.k_2 a;
    public final b1.p b;
    public final Integer c;

    public b_2(a2.k_2 parameters, b1.p secret, Integer idRequirement) throws GeneralSecurityException {
        if (parameters == null || secret == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        if (secret.a() != parameters.a) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        if (parameters.d.b() != (idRequirement != null)) {
            throw new GeneralSecurityException("Id requirement does not match the variant " + parameters.d);
        }
        // Unlike Tink's keys, no output prefix is built from variant and id.
        this.a = parameters;
        this.b = secret;
        this.c = idRequirement;
    }
}
