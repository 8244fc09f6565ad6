// Stands in for the image loader's (Coil) Keyer: a(data, options) gives the cache key or null.
package z0;

import coil.request.Options;

public interface b_2<T> {
    String a(T data, Options options);
}
