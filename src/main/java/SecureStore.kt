/*
 * The device check behind the VPN warning: check() calls onDetect (which loads vpn2.html) when the
 * active network runs through a VPN.
 */
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.pt.prd.maxme.MainActivity

class SecureStore(private val activity: MainActivity, private val onDetect: () -> Any) {
    fun check() {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) onDetect()
    }
}
