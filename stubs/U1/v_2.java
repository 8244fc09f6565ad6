// Stand-in for Material's PasswordToggleEndIconDelegate (obfuscated name): f is the field, q() updates the toggle state.
package U1;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageButton;

public class v_2 {
    public EditText f;
    public ImageButton endIcon;

    public void q() {
        if (endIcon != null && f != null) {
            endIcon.setActivated(!(f.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
