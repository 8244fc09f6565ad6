/*
 * A Jetpack Startup initializer with no dependencies that passes the context and 0 to
 * LivenessLauncher.init at startup.
 */
package com.zalvadex.pdliveness_sdk.base.initializer

import android.content.Context
import androidx.startup.Initializer
import app.liveness.LivenessLauncher

class PDLInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        LivenessLauncher.init(context, 0)
    }
}
