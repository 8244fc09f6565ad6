// Stand-in for the gms Task (obfuscated name): the real play-services Task under a second name.
package x1;

public abstract class k_2 extends com.google.android.gms.tasks.Task<Object> {
}
