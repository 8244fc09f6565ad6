/* Stand-in for CameraX EncoderImpl (camera-video). */
package androidx.camera.video.internal.encoder;

import androidx.camera.Reached;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import androidx.camera.core.impl.Observable;
import androidx.camera.video.internal.BufferProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements no Encoder operations, since the Encoder here declares none. CameraX's EncoderImpl
 * drives a MediaCodec through start, stop, pause and release.
 */
public final class EncoderImpl implements Encoder {
    public static void a(EncoderImpl encoder) {
        Reached.at("EncoderImpl.a", encoder);
    }

    public static void b(EncoderImpl encoder, InputBufferImpl inputBuffer) {
        Reached.at("EncoderImpl.b", encoder, inputBuffer);
    }

    public static void c(EncoderImpl encoder) {
        Reached.at("EncoderImpl.c", encoder);
    }

    public static void d(EncoderImpl encoder, ArrayList futures, Runnable onDone) {
        Reached.at("EncoderImpl.d", encoder, futures, onDone);
        onDone.run();
    }

    public static void e(EncoderImpl encoder) {
        Reached.at("EncoderImpl.e", encoder);
    }

    public static void f(EncoderImpl encoder, int error, String message, Throwable throwable) {
        Reached.at("EncoderImpl.f", encoder, error, message, throwable);
    }

    public static void h(EncoderCallback callback, int error, String message, Throwable throwable) {
        Reached.at("EncoderImpl.h", callback, error, message, throwable);
    }

    public static void i(EncoderImpl encoder) {
        Reached.at("EncoderImpl.i", encoder);
    }

    public static void j(EncoderImpl encoder) {
        Reached.at("EncoderImpl.j", encoder);
    }

    public static void k(EncoderImpl encoder, CallbackToFutureAdapter.Completer completer) {
        Reached.at("EncoderImpl.k", encoder, completer);
        completer.set(null);
    }

    public static Object n(AtomicReference reference, CallbackToFutureAdapter.Completer completer) {
        reference.set(completer);
        return "acquireInputBuffer";
    }

    public static Object o(AtomicReference reference, CallbackToFutureAdapter.Completer completer) {
        reference.set(completer);
        return "ReleaseFuture";
    }

    public static void p(EncoderImpl encoder) {
        Reached.at("EncoderImpl.p", encoder);
    }

    /**
     * Implements nothing and keeps no buffers, unlike CameraX's ByteBufferInput, which implements
     * the encoder's byte-buffer input.
     */
    public static final class ByteBufferInput {
        public static void a(ByteBufferInput input, CallbackToFutureAdapter.Completer completer) {
            Reached.at("ByteBufferInput.a", input, completer);
            completer.set(null);
        }

        public static void b(Map.Entry entry, BufferProvider.State state) {
            Reached.at("ByteBufferInput.b", entry, state);
        }

        public static Object c(ByteBufferInput input, CallbackToFutureAdapter.Completer completer) {
            completer.set(null);
            return "acquireBuffer";
        }

        public static void d(ByteBufferInput input, Observable.Observer observer, Executor executor) {
            Reached.at("ByteBufferInput.d", input, observer, executor);
        }

        public static void e(Observable.Observer observer, BufferProvider.State state) {
            Reached.at("ByteBufferInput.e", observer, state);
        }

        public static void f(ByteBufferInput input, Observable.Observer observer) {
            Reached.at("ByteBufferInput.f", input, observer);
        }

        public static void g(ByteBufferInput input, ListenableFuture<?> future) {
            Reached.at("ByteBufferInput.g", input, future);
            future.cancel(true);
        }

        public static Object h(ByteBufferInput input, CallbackToFutureAdapter.Completer completer) {
            completer.set(null);
            return "fetchData";
        }

        public static void i(ByteBufferInput input, CallbackToFutureAdapter.Completer completer) {
            Reached.at("ByteBufferInput.i", input, completer);
            completer.set(null);
        }

        public static void j(ByteBufferInput input, ListenableFuture<?> future) {
            Reached.at("ByteBufferInput.j", input, future);
        }
    }

    /**
     * Unlike CameraX's MediaCodecCallback, this class does not extend MediaCodec.Callback, so a
     * codec never calls into it.
     */
    public static final class MediaCodecCallback {
        public static void a(MediaCodecCallback callback, MediaCodec.BufferInfo info, MediaCodec codec, int index) {
            Reached.at("MediaCodecCallback.a", callback, info, codec, index);
        }

        public static MediaFormat b(MediaFormat format) {
            Reached.at("MediaCodecCallback.b", format);
            return format;
        }

        public static void c(EncoderCallback callback, EncodedDataImpl data) {
            Reached.at("MediaCodecCallback.c", callback, data);
        }

        public static void d(EncoderCallback callback, MediaFormat format) {
            Reached.at("MediaCodecCallback.d", callback, format);
        }

        public static void e(MediaCodecCallback callback, Executor executor, EncoderCallback encoderCallback) {
            Reached.at("MediaCodecCallback.e", callback, executor, encoderCallback);
        }

        public static void f(MediaCodecCallback callback, MediaFormat format) {
            Reached.at("MediaCodecCallback.f", callback, format);
        }

        public static void h(MediaCodecCallback callback, MediaCodec.CodecException exception) {
            Reached.at("MediaCodecCallback.h", callback, exception);
        }
    }

    public static final class SurfaceInput implements Encoder.SurfaceInput {
        public static void a(Encoder.SurfaceInput.OnSurfaceUpdateListener listener, Surface surface) {
            Reached.at("SurfaceInput.a", listener, surface);
            listener.onSurfaceUpdate(surface);
        }
    }
}
