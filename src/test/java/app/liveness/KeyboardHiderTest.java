/*
 * Checks that the host activity hides the soft keyboard once it is paused. A focused EditText is
 * added to a resumed activity, the keyboard is shown for it, and after pause the keyboard must no
 * longer be visible.
 */
package app.liveness;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalvadex.pdliveness_sdk.PDLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KeyboardHiderTest {

    /** L1: on the SDK's host activity the keyboard of the focused field is hidden at the next lifecycle event. */
    @Test
    public void hostHidesKeyboardOnPause() {
        // setup runs create, start and resume, so the next lifecycle step is pause.
        ActivityController<PDLActivity> controller = Robolectric.buildActivity(PDLActivity.class).setup();
        PDLActivity host = controller.get();
        EditText field = new EditText(host);
        host.addContentView(field, new ViewGroup.LayoutParams(100, 100));
        // Focus is set on the shadow, so the activity reports the field as its current focus.
        shadowOf(host).setCurrentFocus(field);
        InputMethodManager keyboard = host.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(field, 0);
        // The keyboard is checked as visible first, so the false result below can only come from
        // the pause.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        controller.pause();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
