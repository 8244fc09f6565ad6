// Stand-in for Tink's MAC Variant constants (obfuscated, merged): AES-CMAC and HMAC defaults.
package h2;

public final class d {
    public static final a2.j_2 f = new a2.j_2("NO_PREFIX");
    public static final a2.j_2 o = new a2.j_2("NO_PREFIX");
}
