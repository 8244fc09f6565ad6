// Stand-in for the gms OnCompleteListener (obfuscated name).
package x1;

public interface f_2 {
    void onComplete(k_2 task);
}
