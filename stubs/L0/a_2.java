// Stand-in for an R8 string-concatenation outline (obfuscated name).
package L0;

public final class a_2 {
    public static String j(int value, String prefix) {
        return prefix + value;
    }
}
