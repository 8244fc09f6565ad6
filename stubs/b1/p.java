// Stand-in for Tink's SecretBytes (obfuscated name): a private copy of key bytes.
package b1;

import com.google.crypto.tink.SecretKeyAccess;

public final class p {
    private final byte[] bytes;

    private p(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static p p(byte[] bytes, SecretKeyAccess access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new p(bytes);
    }

    public int a() {
        return bytes.length;
    }

    public byte[] b(SecretKeyAccess access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return bytes.clone();
    }
}
