/*
 * Limits how many SourceProcessor.process calls run at once by holding a semaphore permit around
 * each call and releasing it in finally.
 */
package app.net

import coil.decode.DecodeResult
import coil.request.Options
import i3.w_2

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

internal class SemaphoreGuard(private val scope: w_2,
                              private val cache: Options,
                              private val semaphore: Semaphore,
                              private val dispatcher: SourceProcessor
) {

    suspend fun withPermit(): DecodeResult {
        // acquire sits outside try, so a cancelled wait never releases a permit it did not get.
        semaphore.acquire()
        return try {
            // Lets coroutine cancellation interrupt the blocking thread.
            runInterruptible {
                dispatcher.process(scope, cache)
            }
        } finally {
            semaphore.release()
        }
    }
}
