// Stand-in for an R8-renamed Kotlin function-reference class (obfuscated name); no members are used.
package kotlin.jvm.internal;

public class g {
}
