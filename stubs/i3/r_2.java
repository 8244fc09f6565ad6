// Stand-in for okhttp's OkHttpClient (obfuscated name); no members are used.
package i3;

public final class r_2 {
}
