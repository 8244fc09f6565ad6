// Stands in for the image loader's (Coil) MemoryCache.Key: key string a and extras b.
package B0;

import java.util.Map;
import java.util.Objects;

public final class b_2 {
    public final String a;
    public final Map<String, Object> b;

    @SuppressWarnings("unchecked")
    public b_2(String a, Map b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && a.equals(((b_2) o).a) && Objects.equals(b, ((b_2) o).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + Objects.hashCode(b);
    }
}
