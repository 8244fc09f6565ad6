/*
 * Failure listener for a face detection task: it only logs the failure, tagged with its kind.
 */
package liveness.common;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class Platform implements OnFailureListener {
    public final int kind;

    public Platform(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("Platform", "Face detection failed (" + this.kind + ")", e);
    }
}
