// Stands in for okio's BufferedSink over an OutputStream: c = writeDecimalLong, m = writeByte, l = writeUtf8.
package v3;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class A_2 {
    public final OutputStream out;

    public A_2(OutputStream out) {
        this.out = out;
    }

    public A_2 c(long value) throws IOException {
        return l(Long.toString(value));
    }

    public A_2 m(int b) throws IOException {
        out.write(b);
        return this;
    }

    public A_2 l(String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
        return this;
    }
}
