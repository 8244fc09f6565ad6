// Stands in for AndroidX core's HandlerCompat: create = createAsync.
package handler;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
