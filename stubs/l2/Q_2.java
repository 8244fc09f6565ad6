// Stand-in for Tink's HmacKey proto (obfuscated name); parsing is done by the real tink proto.
package l2;

import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.HmacKey;
import com.google.crypto.tink.shaded.protobuf.E_2;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.i_2;
import com.google.crypto.tink.shaded.protobuf.q_2;

public final class Q_2 {
    private final HmacKey p;

    private Q_2(HmacKey p) {
        this.p = p;
    }

    public static Q_2 G(i_2 bytes, q_2 registry) throws E_2 {
        try {
            return new Q_2(HmacKey.parseFrom(bytes.v, registry.v));
        } catch (InvalidProtocolBufferException e) {
            throw new E_2(e);
        }
    }

    public int E() {
        return p.getVersion();
    }

    public i_2 C() {
        return new i_2(p.getKeyValue());
    }

    public Params D() {
        return new Params(p.getParams().getTagSize(), p.getParams().getHash());
    }

    public static final class Params {
        private final int tagSize;
        private final HashType hash;

        Params(int tagSize, HashType hash) {
            this.tagSize = tagSize;
            this.hash = hash;
        }

        public int C() {
            return tagSize;
        }

        public HashType B() {
            return hash;
        }
    }
}
