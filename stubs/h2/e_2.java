// Stand-in for Tink's AesCmacParameters (obfuscated name).
package h2;

public final class e_2 extends a2.k_2 {
    public e_2(int keySizeBytes, int tagSizeBytes, a2.j_2 variant) {
        super(keySizeBytes, 0, tagSizeBytes, variant);
    }
}
