// Stand-in for okhttp's Response (obfuscated name): code d, body g, handshake e, headers f, times k/l.
package i3;

import java.io.Closeable;
import java.io.IOException;

public final class u_2 implements Closeable {
    public final int d;
    public final w_2 g;
    public final Object e;
    public final m_2 f;
    public final long k;
    public final long l;

    public u_2(int code, m_2 headers, w_2 body, Object handshake, long sentRequestMillis, long receivedResponseMillis) {
        this.d = code;
        this.f = headers;
        this.g = body;
        this.e = handshake;
        this.k = sentRequestMillis;
        this.l = receivedResponseMillis;
    }

    @Override
    public void close() throws IOException {
        // A null body is skipped here, while OkHttp's close throws IllegalStateException for it.
        if (g != null) {
            g.close();
        }
    }

    @Override
    public String toString() {
        return "Response{code=" + d + '}';
    }
}
