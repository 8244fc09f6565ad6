// Stand-in for Material's ClearTextEndIconDelegate (obfuscated name): i is the edited field, q() refreshes the icon.
package U1;

import android.widget.EditText;
import android.widget.ImageButton;
import android.view.View;

public class d {
    public EditText i;
    public ImageButton endIcon;

    public void q() {
        if (endIcon != null && i != null) {
            endIcon.setVisibility(i.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
