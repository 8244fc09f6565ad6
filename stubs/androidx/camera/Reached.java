/* Not a CameraX class: the stand-in CameraX members that have no effect of their own note here that they were reached, and with what. */
package androidx.camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Reached {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void at(String member, Object... args) {
        calls.add(member + Arrays.asList(args));
    }
}
