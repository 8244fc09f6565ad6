/*
 * The SDK's host activity: shows FaceDetectorFragment, which starts the liveness screen and
 * finishes this activity on success or back. KeyboardHider hides the keyboard on each lifecycle event.
 */
package com.zalvadex.pdliveness_sdk

import android.os.Bundle
import androidx.lifecycle.LifecycleEventObserver
import app.disposal.BaseActivity
import app.liveness.KeyboardHider
import com.zalvadex.pdliveness_sdk.facedetector.FaceDetectorFragment

class PDLActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(LifecycleEventObserver(KeyboardHider(this)::hideKeyboard))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, FaceDetectorFragment()).commit()
        }
    }
}
