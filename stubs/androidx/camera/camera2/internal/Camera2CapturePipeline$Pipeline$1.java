/* Stand-in for the result transform inside CameraX Camera2CapturePipeline.Pipeline (camera-camera2), named by its binary name. */
package androidx.camera.camera2.internal;

import androidx.camera.Reached;

import java.util.List;

public final class Camera2CapturePipeline$Pipeline$1 {
    public static Object a(List results) {
        Reached.at("Camera2CapturePipeline$Pipeline$1.a", results);
        return null;
    }
}
