/*
 * Creates a new CompositeDisposable on every call, for use as a lazy initializer.
 */
package app.disposal

import io.reactivex.rxjava3.disposables.CompositeDisposable

internal object ActivityDisposableFactory : () -> CompositeDisposable {
    override fun invoke() = CompositeDisposable()
}
