/*
 * Handles a request result by printing the response and adding each entry of its JSON result array
 * to activity.pages as an asset URL under public. On error it only prints the message. A response
 * without that array makes getJSONArray throw.
 */
package app.web

import com.pt.prd.maxme.MainActivity
import org.json.JSONObject

class ResponseHandler(private val activity: MainActivity) : (String?, Exception?) -> Unit {
    override fun invoke(response: String?, error: Exception?) {
        if (error != null) {
            println("Error: " + error.message)
            return
        }

        println("Response: " + response)
        val res = JSONObject(response)
        val payArray = res.getJSONArray("result")
        for (i in 0 until payArray.length()) {
            activity.pages.add("file:///android_asset/public/" + payArray.getString(i))
        }
    }
}
