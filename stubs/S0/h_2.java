// Stand-in for datatransport's SQLiteEventStore (obfuscated name): a real SQLite database with the
// transport_contexts, events, log_event_dropped and global_log_event_state tables.
package S0;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class h_2 extends SQLiteOpenHelper {
    public interface Clock {
        long b();
    }

    public static final class Config {
        public long d = 7L * 24 * 60 * 60 * 1000;
    }

    public Clock b = System::currentTimeMillis;
    public Config d = new Config();

    public h_2(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        ContentValues values = new ContentValues();
        values.put("last_metrics_upload_ms", b.b());
        db.insert("global_log_event_state", null, values);
    }

    /**
     * Upgrades do nothing in this stub; datatransport's schema manager runs its migration steps
     * between versions.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database with no retry here; datatransport retries while the database is locked,
     * up to a configured timeout.
     */
    public SQLiteDatabase a() {
        return getWritableDatabase();
    }

    public static Object q(Cursor cursor, f_2 fn) {
        try {
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public Object h(f_2 fn) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            Object result = fn.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Adds count to the dropped-event tally of (transportName, reason). */
    public void j(int count, O0.c_2 reason, String transportName) {
        String[] key = {transportName, String.valueOf(reason.ordinal())};
        h(db -> {
            SQLiteDatabase d = (SQLiteDatabase) db;
            d.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)", key);
            d.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    new Object[]{count, key[0], key[1]});
            return null;
        });
    }
}
