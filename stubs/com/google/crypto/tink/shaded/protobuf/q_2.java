// Stand-in for Tink's shaded protobuf ExtensionRegistryLite (obfuscated name); wraps the real one.
package com.google.crypto.tink.shaded.protobuf;

public class q_2 {
    public final ExtensionRegistryLite v;

    private q_2(ExtensionRegistryLite v) {
        this.v = v;
    }

    public static q_2 a() {
        return new q_2(ExtensionRegistryLite.getEmptyRegistry());
    }
}
