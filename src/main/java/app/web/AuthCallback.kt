package app.web

class AuthCallback(
    val onSuccess: () -> Unit,
    val onFailure: (String) -> Unit
) : q3.d() {
    override fun j0(result: n.o_2) {
        onSuccess()
    }

    override fun h0(errString: CharSequence) {
        onFailure(errString.toString())
    }

    override fun i0() {
        // A biometric that was not recognised leaves the prompt open for another try; only
        // success or an error ends it.
    }
}
