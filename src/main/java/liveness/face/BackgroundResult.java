/*
 * Immutable pair of detected and unDetected counts with value-based equality, so two results with
 * the same counts compare equal and hash alike.
 */
package liveness.face;

public final class BackgroundResult {
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BackgroundResult) && this.detected == ((BackgroundResult) obj).detected && this.unDetected == ((BackgroundResult) obj).unDetected;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the counts as detected times 31 plus unDetected; detected 2 and unDetected 3
        // give 65.
        return (this.detected * 31) + this.unDetected;
    }

    @Override
    public final String toString() {
        return "Background(detected=" + this.detected + ", unDetected=" + this.unDetected + ")";
    }

    public BackgroundResult(int detected, int unDetected) {
        this.detected = detected;
        this.unDetected = unDetected;
    }

    public final int detected;

    public final int unDetected;
}
