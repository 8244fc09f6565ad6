/* Stand-in for CameraX's generated DefaultSurfaceProcessor pending-snapshot value (camera-core). */
package androidx.camera.core.processing;

public final class AutoValue_DefaultSurfaceProcessor_PendingSnapshot {
}
