// Stands in for a fragment with a toggled state (setToggled).
package fragment;

public class ToggleableFragment {
    public boolean toggled;

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }
}
