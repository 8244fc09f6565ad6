// Stand-in for kotlinx-coroutines' Dispatchers under a renamed outside name: main is the real Main dispatcher.
package dispatchers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object MainDispatchers {
    val main: MainCoroutineDispatcher get() = Dispatchers.Main
}
