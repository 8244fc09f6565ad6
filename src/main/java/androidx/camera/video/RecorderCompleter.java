/*
 * Lets CallbackToFutureAdapter create a future whose completer goes to a Recorder or VideoCapture
 * static helper, with a second stored object passed alongside. The case number chooses the helper
 * and how the two stored objects are cast.
 */
package androidx.camera.video;

import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Attaches a completer for a recorder or video capture action, chosen by {@link #caseId}. */
public final class RecorderCompleter implements CallbackToFutureAdapter.Resolver {
    public final int caseId;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, case number, argument.
     */
    public RecorderCompleter(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.caseId) {
            case 0:
                // Cases 0 and 1 share the same types, Recorder and RecordingRecord, and differ
                // only in the helper called.
                return Recorder.n((Recorder) this.target, completer, (Recorder.RecordingRecord) this.argument);
            case 1:
                return Recorder.o((Recorder) this.target, completer, (Recorder.RecordingRecord) this.argument);
            // For VideoCapture.f the completer comes last, after the SessionConfig.Builder, unlike
            // the Recorder cases where it comes second.
            default:
                return VideoCapture.f((VideoCapture) this.target, (SessionConfig.Builder) this.argument, completer);
        }
    }
}
