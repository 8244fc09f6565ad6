// Stands in for Play-services' WakeLock: a reference-counted hold on a platform wake lock; acquire
// posts a timeout (liveness.face.DispatchRunnable, wake-lock kind) that force-releases it.
package power;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import liveness.face.DispatchRunnable;

public class WakeLockHolder {
    public final Object lock = new Object();
    public final String tag;
    public int refCount;
    private final PowerManager.WakeLock wakeLock;

    public WakeLockHolder(Context context, String tag) {
        this.tag = tag;
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.setReferenceCounted(false);
    }

    public void acquire(long timeoutMs) {
        synchronized (lock) {
            if (refCount++ == 0) {
                wakeLock.acquire();
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(-1, this), timeoutMs);
    }

    public boolean isHeld() {
        synchronized (lock) {
            return refCount > 0;
        }
    }

    public void release() {
        synchronized (lock) {
            if (refCount > 0) {
                releaseInternal();
            }
        }
    }

    public void releaseInternal() {
        synchronized (lock) {
            if (--refCount == 0 && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
