/*
 * Holds a listener list, an enabled flag and a kind-tagged payload. The activity constructor sets
 * kind 0 and enabled. The SwitchFunction constructor sets kind 1. The generic one sets both and
 * starts disabled.
 */
package app.web

import androidx.activity.OnBackPressedCallback
import com.pt.prd.maxme.MainActivity
import java.util.concurrent.CopyOnWriteArrayList
import liveness.face.SwitchFunction

class Dispatcher : OnBackPressedCallback {

	val listeners = CopyOnWriteArrayList<Any?>()

	var kind: Int = 0
	var payload: Any? = null

	constructor(enabled: Boolean, switchFunction: (Any?) -> Any?) :
			this(enabled) {
		kind = 1
		payload = switchFunction
	}

	constructor(activity: MainActivity) :
			this(enabled = true) {
		this.kind = 0
		this.payload = activity
	}

	constructor(enabled: Boolean) : super(enabled)

	constructor(kind: Int, payload: Any?) :
			this(false) {
		this.kind = kind
		this.payload = payload
	}

	var callback: kotlin.jvm.internal.g? = null

	override fun handleOnBackPressed() {
		when (kind) {
			0 -> (payload as MainActivity).run { if (webView.canGoBack()) webView.goBack() else finish() }
			1 -> (payload as (Any?) -> Any?).invoke(null)
		}
	}
}
