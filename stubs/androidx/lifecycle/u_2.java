// Stands in for AndroidX's LifecycleOwner under its obfuscated name.
package androidx.lifecycle;

public interface u_2 extends LifecycleOwner {
}
