// Stands in for the obfuscated Kotlin Function2 (method h); it is a Function2, so both names fit.
package R2;

import kotlin.jvm.functions.Function2;

public interface p extends Function2<Object, Object, Object> {
    Object h(Object a, Object b);

    @Override
    default Object invoke(Object a, Object b) {
        return h(a, b);
    }
}
