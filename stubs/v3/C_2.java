// Stands in for okio's BufferedSource line reading: t = readUtf8LineStrict (EOFException without a newline).
package v3;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class C_2 extends i_2 {
    public C_2(InputStream in) {
        super(in);
    }

    public String t(long limit) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (long n = 0; n <= limit; n++) {
            int c = in.read();
            if (c == -1) {
                break;
            }
            if (c == '\n') {
                byte[] bytes = line.toByteArray();
                int len = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, len, StandardCharsets.UTF_8);
            }
            line.write(c);
        }
        // Bytes read so far stay consumed here, whereas okio leaves them buffered when it throws.
        throw new EOFException("\\n not found: limit=" + limit);
    }
}
