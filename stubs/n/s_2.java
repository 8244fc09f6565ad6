// Stand-in for androidx.biometric's BiometricViewModel (obfuscated name): executor d, callback e,
// prompt info f, crypto object g, ignoring-cancel flag n.
package n;

import androidx.lifecycle.ViewModel;
import java.util.concurrent.Executor;

public class s_2 extends ViewModel {
    public Executor d;
    public q3.d e;
    public W.o_2 f;
    public Object g;
    public boolean n;
}
