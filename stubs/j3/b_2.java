// Stands in for OkHttp's internal util: r = readBomAsCharset (skips a UTF-8 byte-order mark).
package j3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class b_2 {
    public static Charset r(v3.i_2 source, Charset charset) {
        return source.b(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}) ? StandardCharsets.UTF_8 : charset;
    }
}
