// Stands in for an obfuscated AndroidX no-argument callback (a()).
package b0;

public interface Q_2 {
    void a();
}
