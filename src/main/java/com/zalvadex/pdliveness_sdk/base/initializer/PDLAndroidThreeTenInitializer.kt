/*
 * A Jetpack Startup initializer with no dependencies. It installs a ZoneRulesLoader as the
 * ZoneRulesRegistry initializer at most once per process.
 */
package com.zalvadex.pdliveness_sdk.base.initializer

import android.content.Context
import androidx.startup.Initializer
import threeten.ThreeTenInit
import threeten.ZoneRulesLoader
import zone.ZoneRulesRegistry

class PDLAndroidThreeTenInitializer : Initializer<Unit> {
    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

    override fun create(context: Context) {
        // getAndSet flips the shared flag atomically, so only the first create call does any work
        // and later calls return without effect.
        if (!ThreeTenInit.initialized.getAndSet(true)) {
            val loader = ZoneRulesLoader()
            if (ZoneRulesRegistry.initialized.get()) {
                throw IllegalStateException("Already initialized")
            }
            // Install the loader unless another initializer was set first
            val reference = ZoneRulesRegistry.initializer
            // The loop retries only while the reference still reads null. Once another non-null
            // initializer is seen, control falls through to the throw.
            do {
                if (reference.compareAndSet(null, loader)) {
                    return
                }
            } while (reference.get() == null)
            throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
        }
    }
}
