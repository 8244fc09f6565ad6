/* Stand-in for CameraX SurfaceOutput (camera-core). */
package androidx.camera.core;

public interface SurfaceOutput {
    void close();
}
