// Stand-in for androidx.activity's OnBackInvokedCallback lambda (obfuscated name): runs its action on back.
package a;

import android.window.OnBackInvokedCallback;

public final class t_2 implements OnBackInvokedCallback {
    private final Runnable onBack;

    public t_2(Runnable onBack) {
        this.onBack = onBack;
    }

    @Override
    public void onBackInvoked() {
        onBack.run();
    }
}
