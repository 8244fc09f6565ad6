/* Stand-in for CameraX Recorder (camera-video). */
package androidx.camera.video;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import androidx.camera.video.internal.encoder.Encoder;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Recorder {
    public static void b(Encoder encoder) {
    }

    public static void g(Recorder recorder, Uri uri) {
    }

    public static void h(Recorder recorder, VideoOutput.SourceState state) {
    }

    public static void j(VideoSpec.Builder builder) {
    }

    public static void k(Recorder recorder, Encoder encoder) {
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
        }

        public static void b(int audioSource, AudioSpec.Builder builder) {
        }

        public static void c(int aspectRatio, VideoSpec.Builder builder) {
        }

        public static void d(int bitrate, VideoSpec.Builder builder) {
        }
    }

    public abstract static class RecordingRecord {
        public static void c(Uri uri) {
        }

        public static void h(MediaStoreOutputOptions options, Uri uri) {
        }

        public static void i(RecordingRecord record, VideoRecordEvent event) {
        }

        public static void k(ParcelFileDescriptor descriptor, Uri uri) {
        }
    }
}
