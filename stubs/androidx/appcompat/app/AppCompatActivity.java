// Stand-in for AppCompat's AppCompatActivity (AppCompat, not served as used): the real FragmentActivity with
// the platform action bar as its support action bar.
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
