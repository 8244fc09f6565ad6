/*
 * Routes a single callback argument to one of three handlers chosen by kind, casting target and
 * argument to match. Kind 0 passes a Location to GeoLocationManager, kind 1 stores and forwards a
 * messaging token, and any other kind hands a barcode list to QRScannerManager.
 */
package app.web

import android.content.Context
import android.location.Location
import com.pt.prd.maxme.GeoLocationManager
import com.pt.prd.maxme.MainActivity
import com.pt.prd.maxme.QRScannerManager
import com.pt.prd.maxme.WebChannel

class CallbackDispatcher(
    val kind: Int,
    val target: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> GeoLocationManager.handleLocation(target as GeoLocationManager, p1 as Location)
        1 -> {
            val token = p1 as String?
            val activity = target as MainActivity
            // Null or blank tokens are neither stored nor sent.
            if (token != null && token.isNotBlank()) {
                activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                    .edit().putString("fcm_token", token).apply()
                WebChannel.postMessageToWeb("fcm:$token")
            }
            Unit
        }
        else -> QRScannerManager.onBarcodesDetected(target as QRScannerManager, p1 as List<com.google.mlkit.vision.barcode.common.Barcode>)
    }
}
