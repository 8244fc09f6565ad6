// Stand-in for Tink's AEAD key Variant constants (obfuscated, merged): EAX, GCM, GCM-SIV, ChaCha, XChaCha.
package a2;

public final class j_2 {
    public static final j_2 c = new j_2("TINK");
    public static final j_2 d = new j_2("CRUNCHY");
    public static final j_2 e = new j_2("NO_PREFIX");
    public static final j_2 f = new j_2("TINK");
    public static final j_2 g = new j_2("CRUNCHY");
    public static final j_2 h = new j_2("NO_PREFIX");
    public static final j_2 i = new j_2("TINK");
    public static final j_2 j = new j_2("CRUNCHY");
    public static final j_2 k = new j_2("NO_PREFIX");
    public static final j_2 l = new j_2("TINK");
    public static final j_2 m = new j_2("CRUNCHY");
    public static final j_2 n = new j_2("NO_PREFIX");
    public static final j_2 o = new j_2("TINK");
    public static final j_2 p = new j_2("CRUNCHY");
    public static final j_2 q = new j_2("NO_PREFIX");

    public final String a;

    public j_2(String name) {
        this.a = name;
    }

    /** Whether keys of this variant carry an id (an output prefix). */
    public boolean b() {
        return !"NO_PREFIX".equals(a);
    }

    @Override
    public String toString() {
        return a;
    }
}
