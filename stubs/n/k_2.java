// Stand-in for androidx.biometric's delayed show-prompt runnable (obfuscated name).
package n;

public final class k_2 implements Runnable {
    private final l_2 fragment;

    public k_2(l_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.c0();
    }
}
