/*
 * Supplies a value on demand, chosen by type. Type 0 loads a page in the activity's web view and
 * returns Unit. Type 1 builds a SecureStore that receives a type-0 initializer for the same
 * activity. Any other type opens encrypted shared preferences for a BiometricAuth target. The
 * caller has to cast the returned Any to the type that matches the code it used.
 */
package app.web

import SecureStore
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.webkit.WebView
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.pt.prd.maxme.MainActivity

class LazyInitializer(private val type: Int, private val target: Any) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val target = target as MainActivity
                // Nothing is loaded while the web view has not been set up yet
                val view: WebView? = try { target.webView } catch (_: UninitializedPropertyAccessException) { null }
                view?.loadUrl("file:///android_asset/public/vpn2.html")
                return Unit
            }

            1 -> {
                val target = target as MainActivity
                return SecureStore(target, LazyInitializer(0, target))
            }

            else -> {
                val target = target as BiometricAuth
                val context = target.activity.applicationContext

                // The master key is a 256-bit Android Keystore key for GCM without padding. It is
                // stored under MasterKey's default alias, so every user of that alias in the app
                // gets the same key.
                val masterKeyParameterSpec = KeyGenParameterSpec.Builder(
                    MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()

                val masterKey = MasterKey.Builder(context)
                    .setKeyGenParameterSpec(masterKeyParameterSpec)
                    .build()

                // Preference names are encrypted with AES256-SIV, which is deterministic, so
                // lookups by name still work. Values are encrypted with AES256-GCM.
                return EncryptedSharedPreferences.create(
                    target.activity.applicationContext,
                    "biopass_prefs",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        }
    }
}
