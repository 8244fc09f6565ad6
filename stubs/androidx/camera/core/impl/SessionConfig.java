/* Stand-in for CameraX SessionConfig (camera-core). */
package androidx.camera.core.impl;

public final class SessionConfig {
    public static class Builder {
    }
}
