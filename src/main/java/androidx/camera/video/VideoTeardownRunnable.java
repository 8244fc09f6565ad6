/*
 * Queues a one-argument teardown call, which passes a VideoEncoderSession, Encoder or VideoCapture
 * target to a static helper chosen by the case number.
 */
package androidx.camera.video;

import androidx.camera.video.internal.encoder.Encoder;

/** Runs one of several teardown actions on a target, chosen by {@link #caseId}. */
public final class VideoTeardownRunnable implements Runnable {
    public final int caseId;
    public final Object target;

    /**
     * The case number comes first and the target second.
     */
    public VideoTeardownRunnable(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        Object obj = this.target;
        switch (i) {
            case 0:
                VideoEncoderSession.e((VideoEncoderSession) obj);
                return;
            case 1:
                Recorder.b((Encoder) obj);
                return;
            // caseId 2 and any other value outside 0 and 1 cast the target to VideoCapture.
            default:
                VideoCapture.d((VideoCapture) obj);
                return;
        }
    }
}
