/* Stand-in for CameraX DynamicRange (camera-core). */
package androidx.camera.core;

public final class DynamicRange {
}
