/*
 * Bridges device location into a WebView. requestGeoPermission either starts updates directly or
 * asks for fine and coarse location first. A denial posts "locationy:". Once started, the last
 * known position and then periodic updates are delivered, with positions posted as
 * "locationx:lat,lng" DOM message events. The requesting flag and stored callback let
 * stopLocationUpdates undo a start and prevent double registration.
 */
package com.pt.prd.maxme

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat.checkSelfPermission
import app.web.CallbackDispatcher
import app.web.GeoLocationHolder
import app.web.SuccessHandler
import app.web.TaskDispatcher
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import liveness.face.TaskDispatchRunnable

class GeoLocationManager(
    private val activity: ComponentActivity,
    private val webView: WebView
) {
    private val fusedClient =
        LocationServices.getFusedLocationProviderClient(activity)

    private var callback: LocationCallback? = null
    private var requesting = false

    /**
     * registerForActivityResult must run before the activity is started, so this class has to be
     * constructed early, such as in onCreate. Granting either permission is enough.
     */
    private val permLauncher =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            TaskDispatcher(1, this)::onActivityResult
        )

    /**
     * Backslashes are escaped before quotes. Otherwise the backslashes added for quotes would be
     * doubled, e.g. a"b becomes a\"b.
     */
    fun postToWeb(message: String) {
        // Escape backslashes and quotes so the message fits in a JS string literal
        val js = """
            (function(){
              var e = new MessageEvent('message', { data: "${message.replace("\\", "\\\\").replace("\"", "\\\"")}" });
              document.dispatchEvent(e);
            })();
        """.trimIndent()

        // Posting runs evaluateJavascript on the WebView's UI thread, whichever thread called
        // postToWeb.
        webView.post(TaskDispatchRunnable(this, 4, js))
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // This guard keeps a second call from registering another callback until
        // stopLocationUpdates clears the flag.
        if (requesting) return

        // The last location may be null, in which case nothing is posted. It arrives
        // asynchronously and may follow the first periodic update.
        fusedClient.lastLocation.addOnSuccessListener(TaskDispatcher(0, CallbackDispatcher(0, this)))

        // The interval is 5000 ms with a minimum of 5000 ms. A maximum delay of 10000 ms lets up
        // to two fixes be batched.
        val req = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            5000
        )
            .setMinUpdateIntervalMillis(5000)
            .setMaxUpdateDelayMillis(10000)
            .build()

        // The callback is kept in a field so stopLocationUpdates removes the same instance that
        // was registered.
        callback = GeoLocationHolder(this)

        fusedClient.requestLocationUpdates(
            req,
            callback!!,
            activity.mainLooper
        )

        // The flag is set only after the request call, so an exception above leaves it false.
        requesting = true
    }

    fun requestGeoPermission() {
        val fine = checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
        val coarse = checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED

        if (fine || coarse) {
            startLocationUpdates()
        } else {
            permLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * Calling this with no active callback only resets the flag, which lets updates be started
     * again.
     */
    fun stopLocationUpdates() {
        callback?.let { fusedClient.removeLocationUpdates(it) }
        callback = null
        requesting = false
    }

    companion object {
        @JvmStatic fun handleLocation(manager: GeoLocationManager, loc: Location): Any = manager.postToWeb("locationx:${loc.latitude},${loc.longitude}")
        @JvmStatic fun deliverResult(manager: GeoLocationManager, js: String) = manager.webView.evaluateJavascript(js, null)
        @JvmStatic fun onPermissionResult(manager: GeoLocationManager, result: Map<String, Any>) {
            val granted =
                result[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                        result[Manifest.permission.ACCESS_COARSE_LOCATION] == true

            if (granted) manager.startLocationUpdates()
            else manager.postToWeb("locationy:")
        }
        @JvmStatic fun onLastLocation(handler: SuccessHandler, loc: Any?): Any? = if (loc != null) handler(loc) else null
    }
}
