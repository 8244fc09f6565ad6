// Stand-in for okhttp's Callback (obfuscated name).
package i3;

import java.io.IOException;

public interface e_2 {
    void j(m3.j_2 call, IOException e);

    void k(m3.j_2 call, u_2 response);
}
