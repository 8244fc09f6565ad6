// Stand-in for datatransport's CctTransportBackend (obfuscated name): the request encoder and read timeout.
package J0;

import com.google.firebase.encoders.DataEncoder;

public final class d {
    public final DataEncoder a;
    public final int g;

    public d(DataEncoder encoder, int readTimeoutMs) {
        this.a = encoder;
        this.g = readTimeoutMs;
    }
}
