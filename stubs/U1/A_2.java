// Stand-in for Tink's key-parsing function (obfuscated name): ProtoKeySerialization to Key.
package U1;

import java.security.GeneralSecurityException;

public interface A_2 {
    Z1.b_2 a(g2.o_2 serialization) throws GeneralSecurityException;
}
