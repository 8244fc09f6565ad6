// Stand-in for datatransport's LogResponse (obfuscated name): reads nextRequestWaitMillis from JSON.
package K0;

import java.io.IOException;
import java.io.Reader;
import org.json.JSONException;
import org.json.JSONObject;

public final class o_2 {
    public final long a;

    public o_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }

    public static o_2 a(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buf = new char[4096];
        for (int n; (n = reader.read(buf)) != -1; ) {
            text.append(buf, 0, n);
        }
        try {
            // A missing field gives 0 here; datatransport's parser throws IOException instead.
            return new o_2(new JSONObject(text.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
