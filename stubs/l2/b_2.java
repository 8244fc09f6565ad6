// Stand-in for Tink's AesCmacKey proto (obfuscated name); parsing is done by the real tink proto.
package l2;

import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.shaded.protobuf.E_2;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.i_2;
import com.google.crypto.tink.shaded.protobuf.q_2;

public final class b_2 {
    private final AesCmacKey p;

    private b_2(AesCmacKey p) {
        this.p = p;
    }

    public static b_2 F(i_2 bytes, q_2 registry) throws E_2 {
        try {
            return new b_2(AesCmacKey.parseFrom(bytes.v, registry.v));
        } catch (InvalidProtocolBufferException e) {
            throw new E_2(e);
        }
    }

    public int D() {
        return p.getVersion();
    }

    public i_2 B() {
        return new i_2(p.getKeyValue());
    }

    /**
     * The tag size is returned inside r_2.Params and read with A(), not as AesCmacParams.
     */
    public r_2.Params C() {
        return new r_2.Params(p.getParams().getTagSize());
    }
}
