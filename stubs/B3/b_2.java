// Stand-in for an R8-merged builder (obfuscated name): Tink key and AES-CMAC parameter builders,
// datatransport TransportContext.Builder and androidx ViewModelProvider, picked by constructor.
package B3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class b_2 {
    public Object b;
    public Object c;
    public Object d_2;
    private final Object owner;

    public b_2(int tag) {
        this.owner = null;
    }

    public b_2(Object owner) {
        this.owner = owner;
    }

    private Z1.b_2 key() throws GeneralSecurityException {
        return new Z1.b_2((a2.k_2) b, (b1.p) c, (Integer) d_2);
    }

    /**
     * Each build method makes the same generic key from b, c and d_2; Tink's per-algorithm
     * builders each return their own key type.
     */
    public Z1.b_2 f() throws GeneralSecurityException {
        return key();
    }

    public Z1.b_2 h() throws GeneralSecurityException {
        return key();
    }

    public Z1.b_2 i() throws GeneralSecurityException {
        return key();
    }

    public Z1.b_2 j() throws GeneralSecurityException {
        return key();
    }

    public Z1.b_2 l() throws GeneralSecurityException {
        return key();
    }

    public void K(int keySizeBytes) throws GeneralSecurityException {
        if (keySizeBytes != 16 && keySizeBytes != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", keySizeBytes * 8));
        }
        b = keySizeBytes;
    }

    public h2.e_2 k() throws GeneralSecurityException {
        if (b == null || c == null || d_2 == null) {
            throw new GeneralSecurityException("Key size, tag size and variant must be set");
        }
        return new h2.e_2((Integer) b, (Integer) c, (a2.j_2) d_2);
    }

    public void J(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        b = backendName;
    }

    public L0.k_2 e() {
        if (b == null || d_2 == null) {
            throw new IllegalStateException("Missing required properties: backendName priority");
        }
        return new L0.k_2((String) b, (byte[]) c, (V0.a_2) d_2);
    }

    public Object p(Class<?> modelClass) {
        return new ViewModelProvider((ViewModelStoreOwner) owner).get(modelClass.asSubclass(ViewModel.class));
    }
}
