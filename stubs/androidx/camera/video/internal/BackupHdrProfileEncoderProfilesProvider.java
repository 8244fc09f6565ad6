/* Stand-in for CameraX BackupHdrProfileEncoderProfilesProvider (camera-video): keeps the given profile. */
package androidx.camera.video.internal;

import androidx.camera.Reached;

import androidx.camera.core.impl.EncoderProfilesProxy;

public final class BackupHdrProfileEncoderProfilesProvider {
    public static Object a(EncoderProfilesProxy.VideoProfileProxy profile) {
        Reached.at("BackupHdrProfileEncoderProfilesProvider.a", profile);
        return profile;
    }
}
