// Stand-in for Tink's AesEaxParameters (obfuscated name); also the base of the other parameter stand-ins.
package a2;

public class k_2 {
    public final int a;
    public final int b;
    public final int c;
    public final j_2 d;

    public k_2(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, j_2 variant) {
        this.a = keySizeBytes;
        this.b = ivSizeBytes;
        this.c = tagSizeBytes;
        this.d = variant;
    }
}
