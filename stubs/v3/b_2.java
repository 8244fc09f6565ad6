// Stands in for the TFLite support library's SupportPreconditions: c = checkNotNull, b = checkArgument.
package v3;

public final class b_2 {
    public static Object c(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
