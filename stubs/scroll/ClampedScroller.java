// Stands in for AutoScrollHelper's ClampedScroller: ramps a 0..1 value up from startTime and back
// down after finishedRealtimeMillis; speed is pixels per millisecond at full value.
package scroll;

public class ClampedScroller {
    public long startTime = Long.MIN_VALUE;
    public long finishedRealtimeMillis = -1L;
    public long lastRealtimeMillis;
    public float stopValue;
    public long minRunMillis = 500L;
    public float speed;
    public int rampUpMillis = 500;
    public int rampDownMillis = 500;

    public float valueAt(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (finishedRealtimeMillis < 0 || now < finishedRealtimeMillis) {
            return 0.5f * Math.min(1f, Math.max(0f, (now - startTime) / (float) rampUpMillis));
        }
        long sinceEnd = now - finishedRealtimeMillis;
        return (1f - stopValue) + stopValue * Math.min(1f, Math.max(0f, sinceEnd / (float) rampDownMillis));
    }
}
