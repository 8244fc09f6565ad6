/*
 * Application-scoped view model whose repository field starts null and is assigned from outside.
 */
package liveness.face;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.F_2;

public final class LivenessViewModel extends AndroidViewModel {
    public F_2 repository;

    public LivenessViewModel(Application application) {
        super(application);
    }
}
