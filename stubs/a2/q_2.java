// Stand-in for Tink's AesGcmSivParameters (obfuscated name): 12-byte nonce, 16-byte tag.
package a2;

public final class q_2 extends k_2 {
    public q_2(int keySizeBytes, j_2 variant) {
        super(keySizeBytes, 12, 16, variant);
    }
}
