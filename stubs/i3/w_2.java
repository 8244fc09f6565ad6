// Stand-in for a response/image body (obfuscated name): h() its media type, i() its source.
package i3;

import java.io.Closeable;

public abstract class w_2 implements Closeable {
    public abstract v3.u_2 h();

    public abstract v3.i_2 i();

    public v3.u_2 c() {
        return h();
    }
}
