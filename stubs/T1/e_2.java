// Stands in for an obfuscated Handler.Callback bound to an owner (the snackbar-manager timeout handler).
// It handles no message of its own, so every message goes on to the handler.
package T1;

import android.os.Handler;
import android.os.Message;

public final class e_2 implements Handler.Callback {
    public final int kind;
    public final Object owner;

    public e_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
