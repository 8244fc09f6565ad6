// Stands in for an obfuscated marker interface (the image-container role of AdapterWrapper kind 6).
package E1;

public interface a_2 {
}
