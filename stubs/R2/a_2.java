// Stands in for the obfuscated Kotlin Function0 (method b); it is a Function0, so both names fit.
package R2;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}
