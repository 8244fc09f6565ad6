// Stand-in for Tink's AES-CMAC proto serialization helper (obfuscated name): OutputPrefixType to variant.
package h2;

import java.security.GeneralSecurityException;

public final class f_2 {
    public static a2.j_2 a(l2.r0_2 outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
            case CRUNCHY:
            case LEGACY:
                return new a2.j_2(outputPrefixType.name());
            case RAW:
                return d.f;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.b());
        }
    }
}
