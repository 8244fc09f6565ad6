// Stands in for the image loader's (Coil) request Options.
package D0;

public final class m_2 {
}
