// Stands in for the image loader's (Coil) DataSource.
package u0;

public enum f_2 {
    MEMORY_CACHE
}
