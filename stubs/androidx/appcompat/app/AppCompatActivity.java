// Stand-in for AppCompat's AppCompatActivity (AppCompat, not served as used): the real FragmentActivity with
// the platform action bar as its support action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
