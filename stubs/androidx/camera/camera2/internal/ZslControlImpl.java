/* Stand-in for CameraX ZslControlImpl (camera-camera2). */
package androidx.camera.camera2.internal;

import androidx.camera.Reached;

import androidx.camera.core.impl.ImageReaderProxy;

public final class ZslControlImpl {
    public static void a(ZslControlImpl control, ImageReaderProxy reader) {
        Reached.at("ZslControlImpl.a", control, reader);
    }
}
