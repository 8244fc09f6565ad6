// Stand-in for the gms OnFailureListener (obfuscated name): the real interface under a second name.
package x1;

public interface c_2 extends com.google.android.gms.tasks.OnFailureListener {
}
