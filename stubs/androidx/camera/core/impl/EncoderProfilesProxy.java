/* Stand-in for CameraX EncoderProfilesProxy (camera-core). */
package androidx.camera.core.impl;

public interface EncoderProfilesProxy {
    abstract class VideoProfileProxy {
    }
}
