// Stands in for AndroidX concurrent's CallbackToFutureAdapter.Completer under its obfuscated name,
// handing on to the real completer.
package androidx.concurrent.futures;

public final class k_2 {
    public final CallbackToFutureAdapter.Completer<Object> completer;

    public k_2(CallbackToFutureAdapter.Completer<Object> completer) {
        this.completer = completer;
    }

    public boolean a(Object value) {
        return completer.set(value);
    }
}
