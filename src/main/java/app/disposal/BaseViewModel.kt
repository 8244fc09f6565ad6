/*
 * Gives each view model a lazily created disposable container, cleared by the final override b so
 * subclasses cannot skip it.
 */
package app.disposal

import android.app.Application

import androidx.lifecycle.a_2

import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseViewModel(application: Application) : a_2(application) {
    val disposables: CompositeDisposable by lazy(ViewModelDisposableFactory)

    final override fun b() = disposables.clear()
}
