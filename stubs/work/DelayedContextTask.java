// Stands in for the deferred start-up write that runs a few seconds after launch (androidx profile
// installer's delayed task): it records that it ran for its context.
package work;

import android.content.Context;

public class DelayedContextTask implements Runnable {
    public final Context context;
    public final int kind;
    public volatile boolean ran;

    public DelayedContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        ran = true;
    }
}
