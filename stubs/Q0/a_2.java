// Stand-in for datatransport's loadClientMetrics cursor function (obfuscated name): reads
// log_event_dropped rows into the map, then the metrics window from global_log_event_state.
package Q0;

import android.database.Cursor;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 implements S0.f_2 {
    private final S0.h_2 store;
    private final Map map;
    private final A.x_2 builder;

    public a_2(S0.h_2 store, Map map, A.x_2 builder, int tag) {
        this.store = store;
        this.map = map;
        this.builder = builder;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            Map<O0.c_2, Long> counts = (Map<O0.c_2, Long>) map.get(cursor.getString(0));
            if (counts == null) {
                counts = new LinkedHashMap<>();
                map.put(cursor.getString(0), counts);
            }
            counts.put(O0.c_2.values()[cursor.getInt(1)], cursor.getLong(2));
        }
        builder.b = map;
        long start = (Long) S0.h_2.q(store.a().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                c -> ((Cursor) c).moveToNext() ? ((Cursor) c).getLong(0) : 0L);
        // Storage metrics are left out in this stub; datatransport's loader also records the
        // store's current and maximum size.
        return new O0.a_2(start, store.b.b(), map, (String) builder.d_2);
    }
}
