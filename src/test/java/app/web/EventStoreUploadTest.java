/*
 * Runs numbered event-store tasks through TaskDispatcher on a real SQLite database, and checks the
 * upload send path against a local HTTP server. The first test seeds two transport contexts and
 * three events, then runs kinds 11, 10, 12 and 0 in that order, because each step reads what the
 * one before left. Kind 10 reports the rows kind 11 removed, kind 12 clears that record, and only
 * contexts that still have events reach the scheduler. The second test checks the status result
 * for a gzip answer, redirects, a server error, an encoder failure and a refused connection.
 */
package app.web;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EventStoreUploadTest {

    /**
     * Reads the first column of the first row as a long, or returns -1 when the query yields no
     * row; the cursor is closed by try-with-resources either way.
     */
    private static long one(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, new String[0])) {
            return c.moveToNext() ? c.getLong(0) : -1;
        }
    }

    /** S4: the critical sections of kinds 11, 10, 12 and the uploader's, on a real SQLite store. */
    @Test
    public void criticalSectionsPurgeCountResetAndSchedule() {
        S0.h_2 store = new S0.h_2(RuntimeEnvironment.getApplication(), "events.db");
        // Fixes b at 10,000,000 so that every time-based result below, including the stored
        // last_metrics_upload_ms, can be compared with an exact number.
        store.b = () -> 10_000_000L;
        store.d.d = 3_600_000L;
        SQLiteDatabase db = store.a();
        // Context 1 gets the events below; context 2 has none, which is why the scheduling step
        // later sees only one context.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'YWI='), (2, 'idle', 0, NULL)");
        // Two t1 events are early (1000 and 2000) and one t2 event is near the fixed 10,000,000;
        // the next assertions expect kind 11 to remove exactly the two early rows.
        db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (1, 't1', 1000), (1, 't1', 2000), (1, 't2', 9000000)");

        assertEquals(2, new TaskDispatcher(11, store).b());
        assertEquals(1, one(db, "SELECT COUNT(*) FROM events"));
        // The two removed t1 events come back from kind 10 as two MESSAGE_TOO_OLD drops for t1,
        // with no entry for t2.
        O0.a_2 metrics = (O0.a_2) new TaskDispatcher(10, store).b();
        assertEquals(Map.of("t1", Map.of(O0.c_2.MESSAGE_TOO_OLD, 2L)), metrics.c);

        // Kind 12 returns null, empties log_event_dropped and records the fixed 10,000,000 as the
        // last metrics upload time.
        assertNull(new TaskDispatcher(12, new R0.j_2(store)).b());
        assertEquals(0, one(db, "SELECT COUNT(*) FROM log_event_dropped"));
        assertEquals(10_000_000L, one(db, "SELECT last_metrics_upload_ms FROM global_log_event_state"));

        // Only the context that still has an event reaches the scheduler.
        List<L0.k_2> scheduled = new ArrayList<>();
        // The scheduler lambda only collects the contexts it is handed, so the list shows which
        // contexts the uploader picked and with what fields.
        new TaskDispatcher(0, new R0.m_2(store, (ctx, attempt, force) -> scheduled.add(ctx))).b();
        assertEquals(1, scheduled.size());
        assertEquals("cct", scheduled.get(0).a);
        // The priority column value 2 of context 1 arrives as V0.a_2.HIGHEST.
        assertEquals(V0.a_2.HIGHEST, scheduled.get(0).c);
        assertArrayEquals("ab".getBytes(), scheduled.get(0).b);
    }

    /** S4: c posts the body gzip-compressed and maps each answer to a status result. */
    @Test
    public void sendMapsAnswersToStatusResults() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back when the base URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StringBuilder received = new StringBuilder();
        server.createContext("/ok", ex -> {
            // Reading the request through GZIPInputStream fails unless the client compressed the
            // body, so the recorded text proves the gzip upload.
            received.append(new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes(), UTF_8));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (OutputStream gz = new GZIPOutputStream(body)) {
                // The wait time is sent as the string "1500" and the assertion expects the number
                // 1500L in the result.
                gz.write("{\"nextRequestWaitMillis\":\"1500\"}".getBytes(UTF_8));
            }
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            ex.sendResponseHeaders(200, body.size());
            ex.getResponseBody().write(body.toByteArray());
            ex.close();
        });
        server.createContext("/s", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.getResponseHeaders().add("Location", "http://127.0.0.1/next");
            // The status is taken from the path after "/s/", so "/s/307" answers 307; every answer
            // carries the same Location header.
            ex.sendResponseHeaders(Integer.parseInt(ex.getRequestURI().getPath().substring(3)), -1);
            ex.close();
        });
        server.start();
        int closedPort;
        // The socket is bound to get a port and closed at once, so a later connection to that port
        // is expected to be refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        // The encoder throws on a null body, which lets the null-body request below test how an
        // encoding failure is reported.
        DataEncoder encoder = (obj, w) -> {
            if (obj == null) throw new EncodingException("no body");
            w.write(obj.toString());
            w.flush();
        };
        TaskDispatcher send = new TaskDispatcher(0, new J0.d(encoder, 5000));
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            J0.c_2 ok = send.c(new J0.b_2(new URL(base + "/ok"), "{\"logs\":1}", null));
            assertEquals("{\"logs\":1}", received.toString());
            assertEquals(200, ok.a);
            assertEquals(1500L, ok.c);
            for (int code : new int[] {301, 302, 307, 503}) {
                J0.c_2 answer = send.c(new J0.b_2(new URL(base + "/s/" + code), "x", "key"));
                assertEquals(code, answer.a);
                // Redirect codes must pass the Location URL on, while the 503 answer, though it
                // has the same header, must leave it null.
                assertEquals(code == 503 ? null : new URL("http://127.0.0.1/next"), answer.b);
            }
            // A null body makes the encoder throw, which comes back as 400.
            assertEquals(400, send.c(new J0.b_2(new URL(base + "/ok"), null, null)).a);
            // The refused connection comes back as 500 rather than as an exception.
            assertEquals(500, send.c(new J0.b_2(new URL("http://127.0.0.1:" + closedPort + "/"), "x", null)).a);
        } finally {
            server.stop(0);
        }
    }
}
