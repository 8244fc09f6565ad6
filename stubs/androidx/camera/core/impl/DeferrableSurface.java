/* Stand-in for CameraX DeferrableSurface (camera-core): a surface with a use count that can be closed. */
package androidx.camera.core.impl;

public class DeferrableSurface {
    protected int useCount;
    protected boolean closed;

    public void close() {
        closed = true;
    }

    public void decrementUseCount() {
        if (useCount > 0) useCount--;
    }
}
