// Stands in for an obfuscated HTTP result handler: h(body, null) on success, h(null, error) on failure.
package C2;

import java.io.IOException;

public interface u_2 {
    void h(String body, IOException error);
}
