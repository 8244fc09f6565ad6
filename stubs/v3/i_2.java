// Stands in for okio's BufferedSource over an InputStream: n = readString, b = skip a given prefix if present.
package v3;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.Arrays;

public class i_2 implements Closeable {
    protected final BufferedInputStream in;

    public i_2(InputStream in) {
        this.in = new BufferedInputStream(in);
    }

    public String n(Charset charset) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int r; (r = in.read(buf)) != -1; ) {
                out.write(buf, 0, r);
            }
            return out.toString(charset.name());
        } catch (IOException e) {
            // Read failures surface as UncheckedIOException here, whereas okio throws the
            // IOException itself.
            throw new UncheckedIOException(e);
        }
    }

    public boolean b(byte[] prefix) {
        try {
            in.mark(prefix.length);
            byte[] head = new byte[prefix.length];
            int r = in.readNBytes(head, 0, head.length);
            if (r == prefix.length && Arrays.equals(head, prefix)) {
                return true;
            }
            in.reset();
            return false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
