/*
 * Runs one of three fixed actions chosen by the tag. Tag 0 posts the string shareimg_err to the
 * web side through WebChannel.INSTANCE, tag 1 only reads a static field, and any other tag calls
 * DefaultSurfaceProcessor.a().
 */
package app.web;

import androidx.camera.core.processing.DefaultSurfaceProcessor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.pt.prd.maxme.WebChannel;

public final class TaskRunnable implements Runnable {
    public final int tag;

    public TaskRunnable(int tag) {
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                WebChannel.INSTANCE.postMessageToWeb("shareimg_err");
                return;
            case 1:
                {
                    // Only reads the field; the value is not used.
                    int code = AlarmManagerSchedulerBroadcastReceiver.a;
                    return;
                }
            default:
                DefaultSurfaceProcessor.a();
                return;
        }
    }
}
