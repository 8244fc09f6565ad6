// Stand-in for Firebase Messaging's FcmBroadcastProcessor continuations (not served): they turn a
// finished task into its Integer result code.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FcmBroadcastProcessor {
    /** The task's own result code, or 500 when it failed. */
    public static Object c(Task<?> task) {
        return task.isSuccessful() ? task.getResult() : Integer.valueOf(500);
    }

    /** -1 once the service start went through (the result comes later), else 500. */
    public static Object d(Task<?> task) {
        return task.isSuccessful() ? Integer.valueOf(-1) : Integer.valueOf(500);
    }
}
