/*
 * Gates and launches a system authentication prompt for the hosting activity. authenticate first
 * asks canAuthenticate for a status code and stops with "no_bio" on anything but success. It then
 * validates the title, hands the main-thread executor and an AuthCallback to a view model, finds
 * or adds the prompt fragment by its fixed tag and starts it. authenticateWithCallbacks runs
 * PinReader after success, so the PIN saved through prefs is delivered only once the user has
 * authenticated. canAuthenticate chooses its checks by API level.
 */
package app.web

import android.content.Context
import android.content.SharedPreferences
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.pt.prd.maxme.MainActivity
import com.pt.prd.maxme.R
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

class BiometricAuth(val activity: MainActivity) {
    /**
     * Only used as the preferences key under which the PIN is written (ImageSaver) and read
     * (PinReader); no key store entry uses it.
     */
    val secretKeyAlias = "secret"

    /**
     * Opened on first use, so constructing this class touches no storage; ImageSaver and PinReader
     * both reach the PIN through this same lazy value.
     */
    val prefs: Lazy<SharedPreferences> = lazy {
        activity.getSharedPreferences("pin_prefs", Context.MODE_PRIVATE)
    }

    fun authenticate(
        title: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        val ctx = activity.applicationContext
        // Any status other than BIOMETRIC_SUCCESS (0) ends here through onError with "no_bio",
        // before any validation or fragment work happens.
        if (canAuthenticate(ctx) != BiometricManager.BIOMETRIC_SUCCESS) {
            onError("no_bio")
            return
        }
        val executor = ContextCompat.getMainExecutor(activity)
        val callback = AuthCallback(onSuccess, onError)

        if (TextUtils.isEmpty(title)) {
            throw IllegalArgumentException("Title must be set and non-empty.")
        }
        if (!m1.f_2.z()) {
            throw IllegalArgumentException(
                "Authenticator combination is unsupported on API " + Build.VERSION.SDK_INT +
                    ": BIOMETRIC_STRONG | DEVICE_CREDENTIAL"
            )
        }
        // 32783 = BIOMETRIC_STRONG | DEVICE_CREDENTIAL
        val deviceCredentialAllowed = m1.f_2.w(32783)
        if (TextUtils.isEmpty(null) && !deviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must be set and non-empty.")
        }
        if (!TextUtils.isEmpty(null) && deviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
        }

        val promptInfo = W.o_2(title, 2)

        val fragmentManager = activity.supportFragmentManager
        val viewModel = B3.b_2(activity).p(n.s_2::class.java) as n.s_2

        // The executor and callback are assigned before the fragment checks below, so an early
        // return after this point leaves them set but shows no prompt and calls neither callback.
        viewModel.d = executor
        viewModel.e = callback

        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            return
        }

        // A fragment commit after onSaveInstanceState is not allowed, so the request is dropped
        // with only a log entry and the caller gets no callback at all.
        if (fragmentManager.isStateSaved) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
            return
        }

        // Reusing a fragment already registered under this tag avoids a second prompt host. A new
        // one is added with container id 0 (no view), and executePendingTransactions attaches it
        // at once so it can be used a few lines later.
        var fragment = fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") as n.l_2?

        if (fragment == null) {
            fragment = n.l_2()
            val transaction = fragmentManager.beginTransaction()
            transaction.add(0, fragment, "androidx.biometric.BiometricFragment")
            transaction.commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        }

        if (fragment.m() == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
            return
        }

        val fragmentViewModel = fragment.V

        fragmentViewModel.f = promptInfo
        fragmentViewModel.g = null

        // The flag on the fragment's view model decides whether the launch step is posted 600 ms
        // later or run at once; in both cases promptInfo has already been stored just above.
        if (fragmentViewModel.n) {
            fragment.U.postDelayed(n.k_2(fragment), 600L)
        } else {
            fragment.c0()
        }
    }

    /**
     * On prompt success PinReader reads the stored PIN and passes it to onSuccess, or calls
     * onError with "empty" when none is stored; prompt errors go straight to onError.
     */
    fun authenticateWithCallbacks(
        title: String,
        onSuccess: (pin: String) -> Unit,
        onError: (String) -> Unit
    ) {
        authenticate(
            title = title,
            onSuccess = PinReader(this, onError, onSuccess),
            onError = onError
        )
    }

    /**
     * Returns a status code where 0 means authentication can proceed; authenticate only compares
     * it against BIOMETRIC_SUCCESS.
     */
    private fun canAuthenticate(context: Context): Int {
        val injector = F.c_2(context, 4)
        val biometricManager = l0.h0_2()
        val sdkInt = Build.VERSION.SDK_INT
        val injectorContext = injector.a
        biometricManager.a = n.m_2.b(injectorContext)
        biometricManager.b = if (sdkInt <= 29) F.c_2(injectorContext, 0.toByte()) else null
        val apiLevel = Build.VERSION.SDK_INT
        val platformManager = biometricManager.a as BiometricManager?

        if (apiLevel >= 30) {
            if (platformManager == null) {
                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
                return 1
            }
            return n.n_2.a(platformManager, 32783)
        }

        if (!m1.f_2.z()) {
            return -2 // unsupported authenticator combination
        }

        val appContext = injector.a
        if (n.B_2.a(appContext) == null) {
            return 12 // no keyguard manager available
        }

        if (m1.f_2.w(32783)) {
            val km = n.B_2.a(appContext)
            return if (km == null || !n.B_2.b(km)) 11 else 0
        }

        if (apiLevel != 29) {
            return biometricManager.b()
        }

        // API 29: probe strong biometrics with a throwaway crypto object
        val canAuthenticateWithCrypto = n.m_2.c()
        if (canAuthenticateWithCrypto != null) {
            var fakeCryptoObject: A.x_2? = null
            // Any listed checked exception during key creation is logged and leaves
            // fakeCryptoObject null; any other exception propagates out of canAuthenticate.
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                val builder = n.u_2.b("androidxBiometric", 3)
                n.u_2.d(builder)
                n.u_2.e(builder)
                val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                n.u_2.c(keyGenerator, n.u_2.a(builder))
                keyGenerator.generateKey()
                // Reading the key back by its alias and initialising an encrypting cipher with it
                // shows that the generated key is usable.
                val key = keyStore.getKey("androidxBiometric", null) as SecretKey
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.ENCRYPT_MODE, key)
                fakeCryptoObject = A.x_2(cipher)
            } catch (e: Exception) {
                when (e) {
                    is NoSuchPaddingException, is NoSuchAlgorithmException, is CertificateException,
                    is KeyStoreException, is InvalidKeyException, is InvalidAlgorithmParameterException,
                    is UnrecoverableKeyException, is IOException, is NoSuchProviderException ->
                        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
                    else -> throw e
                }
            }
            val platformCryptoObject = q3.l_2.d0(fakeCryptoObject)
            if (platformCryptoObject != null) {
                try {
                    // The call is made by reflection, and only an Int return ends the method. A
                    // wrong return type or a listed reflection failure falls through to the
                    // generic check below.
                    val result = canAuthenticateWithCrypto.invoke(platformManager, platformCryptoObject)
                    if (result is Int) {
                        return result
                    }
                    Log.w("BiometricManager", "Invalid return type for canAuthenticate(CryptoObject).")
                } catch (e: Exception) {
                    when (e) {
                        is IllegalAccessException, is IllegalArgumentException, is InvocationTargetException ->
                            Log.w("BiometricManager", "Failed to invoke canAuthenticate(CryptoObject).", e)
                        else -> throw e
                    }
                }
            }
        }

        var result = if (platformManager == null) {
            Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
            1
        } else {
            n.m_2.a(platformManager)
        }

        // device models listed in a resource array skip the extra checks below
        val model = Build.MODEL
        var isListedModel = false
        if (Build.VERSION.SDK_INT < 30 && model != null) {
            val models = appContext.resources.getStringArray(R.array.biometric_listed_models)
            for (listed in models) {
                if (model == listed) {
                    isListedModel = true
                    break
                }
            }
        }

        // Runs only when the generic check gave 0. Without an accepted keyguard the result becomes
        // biometricManager.b(); with one, it is 0 if b() also returns 0 and -1 otherwise. Example:
        // keyguard accepted and b() returning 11 gives -1.
        if (!isListedModel && result == 0) {
            val km = n.B_2.a(appContext)
            result = if (km == null || !n.B_2.b(km)) {
                biometricManager.b()
            } else if (biometricManager.b() != 0) {
                -1
            } else {
                0
            }
        }

        return result
    }
}
