// Stands in for the image loader's (Coil) Scale.
package E0;

public enum g {
    FILL,
    FIT
}
