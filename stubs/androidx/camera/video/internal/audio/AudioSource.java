/* Stand-in for CameraX AudioSource (camera-video): keeps its buffer provider and callback, and reports errors to the callback. */
package androidx.camera.video.internal.audio;

import androidx.camera.Reached;

import androidx.camera.video.internal.BufferProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class AudioSource {
    private BufferProvider bufferProvider;
    private AudioSourceCallback callback;

    public static Object a(AudioSource source, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "AudioSource-release";
    }

    public static void c(AudioSourceCallback callback, Throwable error) {
        Reached.at("AudioSource.c", callback, error);
        callback.onError(error);
    }

    public static void d(AudioSource source, BufferProvider bufferProvider) {
        Reached.at("AudioSource.d", source, bufferProvider);
        source.bufferProvider = bufferProvider;
    }

    /** The completer comes under an obfuscated name at its caller, so it is taken as Object. */
    public static void f(AudioSource source, Object completer) {
        Reached.at("AudioSource.f", source, completer);
    }

    public static void i(AudioSource source, AudioSourceCallback callback) {
        Reached.at("AudioSource.i", source, callback);
        source.callback = callback;
    }

    public interface AudioSourceCallback {
        void onError(Throwable error);
    }
}
