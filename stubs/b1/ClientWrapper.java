// Stand-in for okhttp's Headers.Builder (obfuscated, R8-merged, picked by an int tag).
package b1;

import java.util.ArrayList;
import java.util.List;

public final class ClientWrapper {
    private final List<String> namesAndValues = new ArrayList<>();

    public ClientWrapper(int tag) {
    }

    public ClientWrapper m(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }

    public i3.m_2 n() {
        return new i3.m_2(namesAndValues);
    }
}
