// Stand-in for an R8-merged class (obfuscated name): androidx.biometric's BiometricManager (a is the
// platform manager, b the fingerprint helper) and a fragment insets listener (a the fragment, b its
// view, which gets the status-bar inset as top padding).
package l0;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.WindowInsets;
import viewcompat.InsetsListener;
import viewcompat.WindowInsetsWrapper;

public final class h0_2 implements InsetsListener {
    public Object a;
    public Object b;

    /** canAuthenticate with fingerprints: 0 success, 11 none enrolled, 12 no hardware. */
    public int b() {
        FingerprintManager fm = b == null ? null : ((F.c_2) b).a.getSystemService(FingerprintManager.class);
        if (fm == null || !fm.isHardwareDetected()) {
            return 12;
        }
        return fm.hasEnrolledFingerprints() ? 0 : 11;
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        View target = (View) b;
        target.setPadding(target.getPaddingLeft(), insets.impl.getInsets(WindowInsets.Type.statusBars()).top,
                target.getPaddingRight(), target.getPaddingBottom());
        return insets;
    }
}
