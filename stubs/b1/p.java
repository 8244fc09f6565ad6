// Stand-in for Tink's SecretBytes (obfuscated name): a private copy of key bytes.
package b1;

public final class p {
    private final byte[] bytes;

    private p(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static p p(byte[] bytes, Z1.o_2 access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new p(bytes);
    }

    public int a() {
        return bytes.length;
    }

    public byte[] b(Z1.o_2 access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return bytes.clone();
    }
}
