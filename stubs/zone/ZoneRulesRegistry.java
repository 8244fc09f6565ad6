// Stands in for the time-zone library's zone-rules initializer registry: a set-once initializer
// reference and the flag that says the rules were already initialised.
package zone;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ZoneRulesRegistry {
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public static final AtomicReference<Object> initializer = new AtomicReference<>();
}
