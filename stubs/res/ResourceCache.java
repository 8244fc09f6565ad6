// Stand-in for AndroidX core's ResourcesCompat static caches (renamed outside class).
package res;

import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ResourceCache {
    public static final Object lock = new Object();
    public static final WeakHashMap<CacheKey, SparseArray<CacheEntry>> colorCache = new WeakHashMap<>(0);
    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();
}
