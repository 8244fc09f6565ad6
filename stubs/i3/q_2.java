// Stand-in for okhttp's MediaType (obfuscated name): "type/subtype" with an optional charset parameter.
package i3;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class q_2 {
    private static final Pattern TYPE = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    private static final Pattern CHARSET = Pattern.compile(";\\s*charset=\"?([^\";\\s]+)\"?", Pattern.CASE_INSENSITIVE);

    public final String a;
    public final String b;
    public final String c;
    public final String d;

    public q_2(String mediaType) {
        Matcher m = TYPE.matcher(mediaType);
        if (!m.lookingAt()) {
            throw new IllegalArgumentException("No subtype found for: \"" + mediaType + '"');
        }
        this.a = mediaType;
        this.b = m.group(1).toLowerCase(Locale.US);
        this.c = m.group(2).toLowerCase(Locale.US);
        // Unlike OkHttp, which throws on a malformed parameter, text after type/subtype is only
        // searched for a charset.
        Matcher cs = CHARSET.matcher(mediaType);
        this.d = cs.find() ? cs.group(1) : null;
    }

    @Override
    public String toString() {
        return a;
    }
}
