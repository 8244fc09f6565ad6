// Stand-in for okhttp's Headers (obfuscated name): ordered name/value pairs.
package i3;

import java.util.List;

public final class m_2 {
    private final String[] pairs;

    public m_2(List<String> namesAndValues) {
        this.pairs = namesAndValues.toArray(new String[0]);
    }

    public int size() {
        return pairs.length / 2;
    }

    public String g(int index) {
        return pairs[index * 2];
    }

    public String i(int index) {
        return pairs[index * 2 + 1];
    }

    /** The last value for name (case-insensitive), or null. */
    public String f(String name) {
        for (int i = pairs.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(pairs[i])) {
                return pairs[i + 1];
            }
        }
        return null;
    }
}
