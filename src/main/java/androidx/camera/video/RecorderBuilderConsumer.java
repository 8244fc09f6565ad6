/*
 * A Consumer that applies one fixed int to a spec builder passed in later. The case number picks
 * the builder type and the Recorder.Builder helper that applies the value.
 */
package androidx.camera.video;

import androidx.core.util.Consumer;

/** Applies an int setting to a video or audio spec builder, chosen by {@link #caseId}. */
public final class RecorderBuilderConsumer implements Consumer {
    public final int caseId;
    public final int value;

    /**
     * The parameters are swapped relative to the fields: the first is the value and the second is
     * the case. For example, new RecorderBuilderConsumer(30, 1) calls Recorder.Builder.b(30,
     * audioBuilder).
     */
    public RecorderBuilderConsumer(int i, int i2) {
        this.caseId = i2;
        this.value = i;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        int i = this.caseId;
        int i2 = this.value;
        switch (i) {
            case 0:
                Recorder.Builder.c(i2, (VideoSpec.Builder) obj);
                return;
            case 1:
                Recorder.Builder.b(i2, (AudioSpec.Builder) obj);
                return;
            // caseId 2 and any other value outside 0 and 1 treat the accepted object as a
            // VideoSpec.Builder.
            default:
                Recorder.Builder.d(i2, (VideoSpec.Builder) obj);
                return;
        }
    }
}
