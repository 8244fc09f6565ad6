// Stands in for an obfuscated no-argument callback interface.
package J;

public interface c_2 {
    void m();
}
