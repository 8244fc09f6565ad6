/* Stand-in for CameraX Recorder (camera-video). */
package androidx.camera.video;

import androidx.camera.Reached;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import androidx.camera.video.internal.encoder.Encoder;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Unlike CameraX's Recorder, this class does not implement VideoOutput. Its Builder has no
 * constructor, setters or build, so no recording can be set up or started through it.
 */
public final class Recorder {
    public static void b(Encoder encoder) {
        Reached.at("Recorder.b", encoder);
    }

    public static void g(Recorder recorder, Uri uri) {
        Reached.at("Recorder.g", recorder, uri);
    }

    public static void h(Recorder recorder, VideoOutput.SourceState state) {
        Reached.at("Recorder.h", recorder, state);
    }

    public static void j(VideoSpec.Builder builder) {
        Reached.at("Recorder.j", builder);
    }

    public static void k(Recorder recorder, Encoder encoder) {
        Reached.at("Recorder.k", recorder, encoder);
    }

    public static Object n(Recorder recorder, CallbackToFutureAdapter.Completer completer, RecordingRecord record) {
        completer.set(null);
        return "audioEncodingFuture";
    }

    public static Object o(Recorder recorder, CallbackToFutureAdapter.Completer completer, RecordingRecord record) {
        completer.set(null);
        return "videoEncodingFuture";
    }

    public static final class Builder {
        public static void a(QualitySelector qualitySelector, VideoSpec.Builder builder) {
            Reached.at("Builder.a", qualitySelector, builder);
        }

        public static void b(int audioSource, AudioSpec.Builder builder) {
            Reached.at("Builder.b", audioSource, builder);
        }

        public static void c(int aspectRatio, VideoSpec.Builder builder) {
            Reached.at("Builder.c", aspectRatio, builder);
        }

        public static void d(int bitrate, VideoSpec.Builder builder) {
            Reached.at("Builder.d", bitrate, builder);
        }
    }

    public abstract static class RecordingRecord {
        public static void c(Uri uri) {
            Reached.at("RecordingRecord.c", uri);
        }

        public static void h(MediaStoreOutputOptions options, Uri uri) {
            Reached.at("RecordingRecord.h", options, uri);
        }

        public static void i(RecordingRecord record, VideoRecordEvent event) {
            Reached.at("RecordingRecord.i", record, event);
        }

        public static void k(ParcelFileDescriptor descriptor, Uri uri) {
            Reached.at("RecordingRecord.k", descriptor, uri);
        }
    }
}
