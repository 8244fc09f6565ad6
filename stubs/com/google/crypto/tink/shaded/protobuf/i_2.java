// Stand-in for Tink's shaded protobuf ByteString (obfuscated name); wraps the real one.
package com.google.crypto.tink.shaded.protobuf;

public class i_2 {
    public final ByteString v;

    public i_2(ByteString v) {
        this.v = v;
    }

    public int size() {
        return v.size();
    }

    public byte[] j() {
        return v.toByteArray();
    }
}
