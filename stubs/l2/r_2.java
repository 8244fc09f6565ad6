// Stand-in for Tink's AesEaxKey proto (obfuscated name); parsing is done by the real tink proto.
package l2;

import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.shaded.protobuf.E_2;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.i_2;
import com.google.crypto.tink.shaded.protobuf.q_2;

public final class r_2 {
    private final AesEaxKey p;

    private r_2(AesEaxKey p) {
        this.p = p;
    }

    public static r_2 F(i_2 bytes, q_2 registry) throws E_2 {
        try {
            return new r_2(AesEaxKey.parseFrom(bytes.v, registry.v));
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

    public Params C() {
        return new Params(p.getParams().getIvSize());
    }

    public static final class Params {
        private final int ivSize;

        Params(int ivSize) {
            this.ivSize = ivSize;
        }

        public int A() {
            return ivSize;
        }
    }
}
