// Stand-in for the gms Continuation (obfuscated name).
package x1;

public interface g {
    Object then(k_2 task);
}
