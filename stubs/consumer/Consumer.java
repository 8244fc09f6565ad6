/* Stand-in for androidx.core.util.Consumer under its renamed name. */
package consumer;

public interface Consumer<T> extends androidx.core.util.Consumer<T> {
}
