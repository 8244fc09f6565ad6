/*
 * Resolver that hands the completer of a new future, together with one VideoEncoderSession, to one
 * of two static helpers on that session.
 */
package androidx.camera.video;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Attaches a completer to a {@link VideoEncoderSession} action, chosen by {@link #caseId}. */
public final class VideoEncoderSessionCompleter implements CallbackToFutureAdapter.Resolver {
    public final int caseId;
    public final VideoEncoderSession videoEncoderSession;

    /**
     * The session comes first and the case number second.
     */
    public VideoEncoderSessionCompleter(VideoEncoderSession videoEncoderSession, int i) {
        this.caseId = i;
        this.videoEncoderSession = videoEncoderSession;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The object the helper returns becomes the return value of attachCompleter, which
        // CallbackToFutureAdapter receives.
        switch (this.caseId) {
            case 0:
                return VideoEncoderSession.d(this.videoEncoderSession, completer);
            // Any caseId other than 0 calls VideoEncoderSession.f.
            default:
                return VideoEncoderSession.f(this.videoEncoderSession, completer);
        }
    }
}
