// Stand-in for androidx.biometric's BiometricFragment (obfuscated name): a headless fragment that
// shares the activity's view model V and shows the platform BiometricPrompt (c0), forwarding its
// results to the view model's callback.
package n;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public class l_2 extends Fragment {
    public s_2 V;
    public final Handler U = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        V = new ViewModelProvider(requireActivity()).get(s_2.class);
    }

    public Object m() {
        return getContext();
    }

    public void c0() {
        Context context = getContext();
        if (context == null || V.f == null) {
            return;
        }
        // Only the title is taken from the prompt info, while AndroidX also applies its subtitle
        // and description.
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(context).setTitle(V.f.a);
        if (Build.VERSION.SDK_INT >= 30) {
            builder.setAllowedAuthenticators(32783);
        } else {
            builder.setDeviceCredentialAllowed(true);
        }
        // Unlike the AndroidX fragment, this never hands the view model's crypto object g to the
        // platform prompt, and success always reports a null one.
        builder.build().authenticate(new CancellationSignal(), V.d, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                V.e.j0(new o_2(null, Build.VERSION.SDK_INT >= 30 ? result.getAuthenticationType() : -1));
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                V.e.h0(errString);
            }

            @Override
            public void onAuthenticationFailed() {
                V.e.i0();
            }
        });
    }
}
