// Stand-in for Tink's shaded protobuf InvalidProtocolBufferException (obfuscated name).
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class E_2 extends IOException {
    public E_2(InvalidProtocolBufferException cause) {
        super(cause.getMessage(), cause);
    }
}
