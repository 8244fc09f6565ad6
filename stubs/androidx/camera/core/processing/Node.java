/* Stand-in for CameraX Node (camera-core). */
package androidx.camera.core.processing;

public interface Node<I, O> {
}
