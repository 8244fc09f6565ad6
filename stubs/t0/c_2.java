// Stands in for the image loader's (Coil) EventListener.
package t0;

public interface c_2 {
}
