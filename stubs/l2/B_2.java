// Stand-in for Tink's AesGcmSivKey proto (obfuscated name); parsing is done by the real tink proto.
package l2;

import com.google.crypto.tink.proto.AesGcmSivKey;
import com.google.crypto.tink.shaded.protobuf.E_2;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.i_2;
import com.google.crypto.tink.shaded.protobuf.q_2;

public final class B_2 {
    private final AesGcmSivKey p;

    private B_2(AesGcmSivKey p) {
        this.p = p;
    }

    public static B_2 D(i_2 bytes, q_2 registry) throws E_2 {
        try {
            return new B_2(AesGcmSivKey.parseFrom(bytes.v, registry.v));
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
