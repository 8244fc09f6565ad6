// Stand-in for datatransport CctTransportBackend's HttpRequest (obfuscated name): URL, body, API key.
package J0;

import java.net.URL;

public final class b_2 {
    public final URL a;
    public final Object b;
    public final String c;

    public b_2(URL url, Object requestBody, String apiKey) {
        this.a = url;
        this.b = requestBody;
        this.c = apiKey;
    }
}
