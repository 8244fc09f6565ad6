/*
 * A Consumer that pairs a stored object with the value passed to accept() and forwards both to a
 * recorder-side static helper chosen by the case number. In most cases the accepted value is a
 * Uri, but case 2 receives a SurfaceRequest.Result, and the default receives a VideoSpec.Builder.
 */
package androidx.camera.video;

import androidx.core.util.Consumer;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.camera.core.SurfaceRequest;

/** Passes an accepted value to one of several recorder actions, chosen by {@link #caseId}. */
public final class RecorderResultConsumer implements Consumer {
    public final int caseId;
    public final Object target;

    /**
     * The case number comes first and the stored target second.
     */
    public RecorderResultConsumer(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        int i = this.caseId;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Cases 0 and 1 both take a Uri but differ in the stored object:
                // MediaStoreOutputOptions or ParcelFileDescriptor.
                Recorder.RecordingRecord.h((MediaStoreOutputOptions) obj2, (Uri) obj);
                return;
            case 1:
                Recorder.RecordingRecord.k((ParcelFileDescriptor) obj2, (Uri) obj);
                return;
            case 2:
                VideoEncoderSession.b((VideoEncoderSession) obj2, (SurfaceRequest.Result) obj);
                return;
            case 3:
                Recorder.g((Recorder) obj2, (Uri) obj);
                return;
            // In this branch the stored object is a QualitySelector and the accepted value is a
            // builder, not a Uri.
            default:
                Recorder.Builder.a((QualitySelector) obj2, (VideoSpec.Builder) obj);
                return;
        }
    }
}
