/*
 * Reads the stored PIN after authentication and passes it to onFound, or passes "empty" to onEmpty
 * when it is missing or empty.
 */
package app.web

class PinReader(
    val auth: BiometricAuth,
    val onEmpty: (String) -> Unit,
    val onFound: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val pin = auth.prefs.value.getString(auth.secretKeyAlias, null)
        if (pin.isNullOrEmpty()) onEmpty("empty") else onFound(pin)
    }
}
