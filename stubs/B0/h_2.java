// Stands in for an obfuscated merged class with two roles: the image loader's (Coil) weak memory cache
// (no-arg ctor; b = key -> entries, a = operations since the last clean-up, a() drops cleared entries)
// and AppCompat's AlertDialog.Builder (ctor(Context); b = f.b_2 params, c() creates the dialog).
package B0;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class h_2 {
    public Object b;
    public int a;

    public h_2() {
        b = new LinkedHashMap<MemoryCache.Key, ArrayList<g>>();
    }

    public h_2(Context context) {
        b = new f.b_2(context);
    }

    public Dialog c() {
        return ((f.b_2) b).a();
    }

    @SuppressWarnings("unchecked")
    public synchronized void d(MemoryCache.Key key, Bitmap bitmap, Map<String, Object> extras, int size) {
        LinkedHashMap<MemoryCache.Key, ArrayList<g>> map = (LinkedHashMap<MemoryCache.Key, ArrayList<g>>) b;
        ArrayList<g> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        list.add(new g(System.identityHashCode(bitmap), new WeakReference<>(bitmap), extras, size));
        if (a++ >= 10) {
            a();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized void a() {
        a = 0;
        Iterator<ArrayList<g>> lists = ((LinkedHashMap<MemoryCache.Key, ArrayList<g>>) b).values().iterator();
        while (lists.hasNext()) {
            ArrayList<g> list = lists.next();
            list.removeIf(entry -> entry.b.get() == null);
            if (list.isEmpty()) {
                lists.remove();
            }
        }
    }
}
