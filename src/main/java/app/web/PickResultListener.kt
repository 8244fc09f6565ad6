/*
 * Receives the outcome of saving a picked or downloaded image: success and the saved uri.
 */
package app.web

import android.net.Uri

fun interface PickResultListener {
    fun onPickResult(success: Boolean, uri: Uri?)
}
