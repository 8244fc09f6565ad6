// Stand-in for Tink's InsecureSecretKeyAccess token (obfuscated name).
package Z1;

public final class o_2 {
    public static final o_2 a = new o_2();

    private o_2() {
    }
}
