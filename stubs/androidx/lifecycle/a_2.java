// Stand-in for an obfuscated name of AndroidX AndroidViewModel: b() is its onCleared hook.
package androidx.lifecycle;

import android.app.Application;

public abstract class a_2 extends AndroidViewModel {
    public a_2(Application application) {
        super(application);
    }

    public void b() {
    }

    @Override
    protected void onCleared() {
        b();
    }
}
