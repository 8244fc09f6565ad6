// Stand-in for Tink's HMAC proto serialization helper (obfuscated name): hash type and variant.
package h2;

import java.security.GeneralSecurityException;

public final class l_2 {
    public static String a(Object hashType) throws GeneralSecurityException {
        String name = String.valueOf(hashType);
        if (!name.startsWith("SHA")) {
            throw new GeneralSecurityException("Unable to parse HashType: " + name);
        }
        return name;
    }

    public static a2.j_2 b(l2.r0_2 outputPrefixType) throws GeneralSecurityException {
        return outputPrefixType == l2.r0_2.RAW ? d.o : f_2.a(outputPrefixType);
    }
}
