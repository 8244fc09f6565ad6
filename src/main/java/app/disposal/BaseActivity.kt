/*
 * Base activity that owns a lazily created disposable container, rewrites incoming configuration
 * and base context, and resolves a dependency before creation. On destroy the container is
 * cleared, so subscriptions added through disposables end with the activity.
 */
package app.disposal

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import app.liveness.LivenessLauncher

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.rxjava3.disposables.CompositeDisposable

import preferences.PreferenceProvider

import v3.w_2

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created on first access only, so an activity that never subscribes allocates no container.
     */
    val disposables: CompositeDisposable by lazy(ActivityDisposableFactory)

    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            // Take the base context's configuration but keep the requested ui mode
            val uiMode = overrideConfiguration.uiMode
            // setTo overwrites every field, so uiMode must be read before this call and written
            // back after it, or the requested mode would be lost.
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            newBase?.run {
                // A null base context is passed through unchanged; otherwise it is replaced by the
                // result of w_2.a with the provider's context setting.
                w_2.a(
                    this,
                    (LivenessLauncher.preferenceProvider as PreferenceProvider).language
                )
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LivenessLauncher.context
        // Resolves the base dependency from the component before the activity is created
        LivenessLauncher.pdlComponent.baseDependencyProvider.get()
        super.onCreate(savedInstanceState)
    }

    final override fun onDestroy() {
        // clear disposes every held subscription but leaves the container usable, unlike dispose.
        disposables.clear()
        super.onDestroy()
    }
}
