// Stand-in for Tink's ProtoKeySerialization (obfuscated name): type URL, key bytes, prefix type, id.
package g2;

import com.google.crypto.tink.shaded.protobuf.i_2;

public final class o_2 {
    public final Object b;
    public final Object e;
    public final Object g_2;
    public final Object c;

    public o_2(String typeUrl, i_2 value, l2.r0_2 outputPrefixType, Integer idRequirement) {
        this.b = typeUrl;
        this.e = value;
        this.g_2 = outputPrefixType;
        this.c = idRequirement;
    }
}
