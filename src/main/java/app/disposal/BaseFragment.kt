/*
 * Base fragment that owns a lazily created disposable container and clears it in E before
 * delegating upward. K strips the light-status-bar flag from the window, O hooks up a
 * CoordinatorLayout when the view has one, and z resolves dependencies before the superclass
 * attaches.
 */
package app.disposal

import N.E_2

import android.os.Bundle
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.liveness.LivenessLauncher

import com.zalvadex.pdliveness_sdk.R

import b0.q_2

import f.i_2

import io.reactivex.rxjava3.disposables.CompositeDisposable

import l0.h0_2

abstract class BaseFragment : q_2() {
    val disposables: CompositeDisposable by lazy(FragmentDisposableFactory)

    /**
     * E stays open, so a subclass override must call super or the container is not cleared.
     */
    override fun E() {
        disposables.clear()
        super.E()
    }

    final override fun K() {
        super.K()
        R().window.decorView.apply {
            // ANDing with the inverted flag clears only the light-status-bar bit and keeps all
            // other visibility bits.
            systemUiVisibility =
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun O(view: View, savedInstanceState: Bundle?) {
        // A layout without coordinator_layout yields null, and the hookup is skipped.
        view.findViewById<CoordinatorLayout>(R.id.coordinator_layout)?.let {
            E_2.u(it, h0_2().apply {
                this.a = this@BaseFragment
                this.b = view
            })
        }
    }

    final override fun z(context: i_2) {
        LivenessLauncher.context
        // Resolves the fragment's dependencies from the component before attaching
        LivenessLauncher.pdlComponent.baseDependencyProvider.get()
        LivenessLauncher.pdlComponent.viewModelFactoryProvider.get()
        super.z(context)
    }
}
