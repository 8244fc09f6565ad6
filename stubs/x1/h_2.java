// Stand-in for the gms OnSuccessListener (obfuscated name): the real interface under a second name.
package x1;

public interface h_2 extends com.google.android.gms.tasks.OnSuccessListener<Object> {
}
