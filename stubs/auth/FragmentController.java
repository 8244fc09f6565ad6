// Stands in for androidx.biometric's authentication controller: onFailed counts a failed attempt.
package auth;

public class FragmentController {
    public int failures;

    public void onFailed() {
        failures++;
    }
}
