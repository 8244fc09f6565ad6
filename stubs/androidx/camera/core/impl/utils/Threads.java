/* Stand-in for CameraX Threads (camera-core): runs a task, then releases the waiting latch. */
package androidx.camera.core.impl.utils;

import androidx.camera.Reached;

import java.util.concurrent.CountDownLatch;

public final class Threads {
    public static void a(Runnable runnable, CountDownLatch latch) {
        Reached.at("Threads.a", runnable, latch);
        runnable.run();
        latch.countDown();
    }
}
