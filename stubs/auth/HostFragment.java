// Stands in for androidx.biometric's host fragment: controllerHolder keeps the lazily made controller.
package auth;

public class HostFragment {
    public final ControllerHolder controllerHolder = new ControllerHolder();

    public static final class ControllerHolder {
        public FragmentController controller;
    }
}
