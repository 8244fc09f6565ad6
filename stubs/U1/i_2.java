// Stand-in for Material's DropdownMenuEndIconDelegate (obfuscated name): u() shows or hides the dropdown.
package U1;

import android.widget.AutoCompleteTextView;

public class i_2 {
    public AutoCompleteTextView a;

    public void u() {
        if (a == null) {
            return;
        }
        if (a.isPopupShowing()) {
            a.dismissDropDown();
        } else {
            a.showDropDown();
        }
    }
}
