// Stands in for the obfuscated Kotlin Function1; it is a Function1, so both names fit.
package R2;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1<Object, Object> {
}
