/*
 * Stands in for an obfuscated AndroidX core helper (ContextCompat under another name): a(Context)
 * gives the executor that runs tasks on the context's main thread.
 */
package B;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

public class e_2 extends ContextCompat {
    public static Executor a(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}
