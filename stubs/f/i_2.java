// Stands in for AppCompat's AppCompatActivity, built on the real FragmentActivity. p is the
// obfuscated getSupportFragmentManager; m is the obfuscated registerForActivityResult with its
// arguments the other way round.
package f;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class i_2 extends FragmentActivity {
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    public final b0.FragmentManagerCompat p() {
        return new b0.FragmentManagerCompat(getSupportFragmentManager());
    }

    @SuppressWarnings("unchecked")
    public final ActivityResultLauncher<Object> m(ActivityResultCallback<Object> callback, ActivityResultContract<?, ?> contract) {
        return registerForActivityResult((ActivityResultContract<Object, Object>) (Object) contract, callback);
    }
}
