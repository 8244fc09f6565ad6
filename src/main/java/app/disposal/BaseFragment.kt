/*
 * Base fragment that owns a lazily created disposable container and clears it in
 * onDestroyView before delegating upward. onResume strips the light-status-bar flag from the
 * window, onViewCreated hooks up a CoordinatorLayout when the view has one, and onAttach
 * resolves dependencies before the superclass attaches.
 */
package app.disposal

import N.E_2

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.liveness.LivenessLauncher

import com.zalvadex.pdliveness_sdk.R

import androidx.fragment.app.Fragment

import io.reactivex.rxjava3.disposables.CompositeDisposable

import l0.h0_2

abstract class BaseFragment : Fragment() {
    val disposables: CompositeDisposable by lazy(FragmentDisposableFactory)

    /**
     * onDestroyView stays open, so a subclass override must call super or the container is not
     * cleared.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    final override fun onResume() {
        super.onResume()
        requireActivity().window.decorView.apply {
            // ANDing with the inverted flag clears only the light-status-bar bit and keeps all
            // other visibility bits.
            systemUiVisibility =
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A layout without coordinator_layout yields null, and the hookup is skipped.
        view.findViewById<CoordinatorLayout>(R.id.coordinator_layout)?.let {
            E_2.u(it, h0_2().apply {
                this.a = this@BaseFragment
                this.b = view
            })
        }
    }

    final override fun onAttach(context: Context) {
        LivenessLauncher.context
        // Resolves the fragment's dependencies from the component before attaching
        LivenessLauncher.pdlComponent.baseDependencyProvider.get()
        LivenessLauncher.pdlComponent.viewModelFactoryProvider.get()
        super.onAttach(context)
    }
}
