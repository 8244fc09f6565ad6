/*
 * The SDK's host activity: shows FaceDetectorFragment, which starts the liveness screen and
 * finishes this activity on success or back.
 */
package com.zalvadex.pdliveness_sdk

import android.os.Bundle
import app.disposal.BaseActivity
import com.zalvadex.pdliveness_sdk.facedetector.FaceDetectorFragment

class PDLActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, FaceDetectorFragment()).commit()
        }
    }
}
