// Stands in for androidx.biometric's FingerprintDialogFragment (a real Fragment); statusView holds the
// dialog state and status text that the dialog shows.
package auth;

import androidx.fragment.app.Fragment;

public class FingerprintDialogFragment extends Fragment {
    public final StatusView statusView = new StatusView();

    public static final class StatusView {
        public int state;
        public CharSequence statusText;

        public void setState(int state) {
            this.state = state;
        }

        public void setStatusText(CharSequence text) {
            this.statusText = text;
        }
    }
}
