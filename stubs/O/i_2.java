// Stands in for AndroidX core's AccessibilityNodeInfoCompat.
package O;

public final class i_2 {
}
