/* Stand-in for CameraX BackupHdrProfileEncoderProfilesProvider (camera-video): keeps the given profile. */
package androidx.camera.video.internal;

import androidx.camera.core.impl.EncoderProfilesProxy;

public final class BackupHdrProfileEncoderProfilesProvider {
    public static Object a(EncoderProfilesProxy.VideoProfileProxy profile) {
        return profile;
    }
}
