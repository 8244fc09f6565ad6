/*
 * Queues one video pipeline call that takes a target and one argument, so that work for Recorder,
 * RecordingRecord, VideoCapture, VideoEncoderSession or the nested VideoCapture$2 type can be
 * posted to an executor. run() casts both stored objects for the chosen case and makes a single
 * static call.
 */
package androidx.camera.video;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.video.internal.encoder.Encoder;

/** Runs one of several video pipeline actions, chosen by {@link #caseId}, on a target and an argument. */
public final class VideoPipelineRunnable implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, case number, argument, the same as ProcessorDispatchRunnable.
     */
    public VideoPipelineRunnable(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types are checked only inside run(), so a wrong pairing fails on the executor thread.
        switch (this.caseId) {
            case 0:
                Recorder.RecordingRecord.i((Recorder.RecordingRecord) this.target, (VideoRecordEvent) this.argument);
                return;
            case 1:
                VideoCapture$2.a((VideoCapture$2) this.target, (SessionConfig.Builder) this.argument);
                return;
            case 2:
                VideoEncoderSession.c((VideoEncoderSession) this.target, (Surface) this.argument);
                return;
            case 3:
                // Cases 3 and 4 both use a Recorder target, with a SourceState or an Encoder
                // argument.
                Recorder.h((Recorder) this.target, (VideoOutput.SourceState) this.argument);
                return;
            case 4:
                Recorder.k((Recorder) this.target, (Encoder) this.argument);
                return;
            // caseId 5 and any other value outside 0 to 4 call VideoCapture.c with a
            // DeferrableSurface.
            default:
                VideoCapture.c((VideoCapture) this.target, (DeferrableSurface) this.argument);
                return;
        }
    }
}
