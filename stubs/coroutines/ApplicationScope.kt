// Stands in for kotlinx-coroutines' GlobalScope and launch under renamed outside names: the scope
// is the real GlobalScope and launch hands on to the real launch.
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch as launchJob

typealias ApplicationScope = GlobalScope

fun CoroutineScope.launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    launchJob(context, block = block)
