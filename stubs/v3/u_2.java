// Stands in for OkHttp's MediaType: a(default) = its charset parameter, or the default when it has none.
package v3;

import java.nio.charset.Charset;

public final class u_2 {
    public final String mediaType;
    public final String charset;

    public u_2(String mediaType, String charset) {
        this.mediaType = mediaType;
        this.charset = charset;
    }

    public Charset a(Charset defaultValue) {
        return charset == null ? defaultValue : Charset.forName(charset);
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
