/*
 * A stateless Consumer, apart from its case number, that forwards the accepted value to a Recorder
 * static helper.
 */
package androidx.camera.video;

import androidx.core.util.Consumer;

import android.net.Uri;

/** Passes an accepted value to a recorder action, chosen by {@link #caseId}. */
public final class VideoSpecConsumer implements Consumer {
    public final int caseId;

    public VideoSpecConsumer(int i) {
        this.caseId = i;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                Recorder.RecordingRecord.c((Uri) obj);
                return;
            // Every caseId except 0 expects a VideoSpec.Builder rather than a Uri.
            default:
                Recorder.j((VideoSpec.Builder) obj);
                return;
        }
    }
}
