// Stand-in for Tink's AesGcmParameters (obfuscated name).
package a2;

public final class n_2 extends k_2 {
    public n_2(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, j_2 variant) {
        super(keySizeBytes, ivSizeBytes, tagSizeBytes, variant);
    }
}
