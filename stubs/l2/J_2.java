// Stand-in for Tink's ChaCha20Poly1305Key proto (obfuscated name); parsing is done by the real tink proto.
package l2;

import com.google.crypto.tink.proto.ChaCha20Poly1305Key;
import com.google.crypto.tink.shaded.protobuf.E_2;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.i_2;
import com.google.crypto.tink.shaded.protobuf.q_2;

public final class J_2 {
    private final ChaCha20Poly1305Key p;

    private J_2(ChaCha20Poly1305Key p) {
        this.p = p;
    }

    public static J_2 D(i_2 bytes, q_2 registry) throws E_2 {
        try {
            return new J_2(ChaCha20Poly1305Key.parseFrom(bytes.v, registry.v));
        } catch (InvalidProtocolBufferException e) {
            throw new E_2(e);
        }
    }

    public int B() {
        return p.getVersion();
    }

    public i_2 A() {
        return new i_2(p.getKeyValue());
    }
}
