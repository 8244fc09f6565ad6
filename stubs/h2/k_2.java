// Stand-in for Tink's HmacParameters (obfuscated name); e is the hash type name.
package h2;

public final class k_2 extends a2.k_2 {
    public final String e;

    public k_2(int keySizeBytes, int tagSizeBytes, String hashType, a2.j_2 variant) {
        super(keySizeBytes, 0, tagSizeBytes, variant);
        this.e = hashType;
    }
}
