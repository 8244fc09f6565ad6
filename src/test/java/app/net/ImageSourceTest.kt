/*
 * Checks that SemaphoreGuard keeps concurrent decodes within its semaphore's permits and returns a
 * permit when a decode is cancelled. It also checks that WrappedResponseBody hands out its source
 * until it is closed.
 */
package app.net

import android.graphics.drawable.ColorDrawable
import coil.decode.DecodeResult
import coil.request.Options
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.*
import kotlinx.coroutines.sync.Semaphore
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** S2: the decoder's parallelism guard and the image source it reads. */
@RunWith(RobolectricTestRunner::class)
class ImageSourceTest {
    /**
     * A body with no source; the guard tests never read from it.
     */
    private val none = WrappedResponseBody(null, null)

    @Test
    fun guardKeepsDecodesWithinPermitsAndReleasesOnCancel() = runBlocking {
        val semaphore = Semaphore(2)
        val running = AtomicInteger()
        val most = AtomicInteger()
        fun guard(decode: SourceProcessor) = SemaphoreGuard(none, Options(RuntimeEnvironment.getApplication()), semaphore, decode)
        // Six decodes run on IO threads against 2 permits, and each one raises most to the highest
        // running count it sees.
        List(6) {
            async(Dispatchers.IO) {
                guard { _, _ ->
                    most.accumulateAndGet(running.incrementAndGet(), ::maxOf)
                    Thread.sleep(30)
                    running.decrementAndGet()
                    DecodeResult(ColorDrawable(), false)
                }.withPermit()
            }
        }.awaitAll()
        // The peak equals the permit count: the 30 ms sleep keeps decodes overlapping, and the
        // guard allows no more than two at once.
        assertEquals(2, most.get())
        val started = CompletableDeferred<Unit>()
        // This decode holds a permit, and started makes sure it is inside the decode before it is
        // cancelled.
        val stuck = launch(Dispatchers.IO) { guard { _, _ -> started.complete(Unit); Thread.sleep(60_000); error("") }.withPermit() }
        started.await()
        stuck.cancelAndJoin()
        // After the cancel and join, both permits are free again.
        assertEquals(2, semaphore.availablePermits)
    }

    @Test
    fun bodyHandsOutItsSourceUntilClosed() {
        val source = v3.i_2("png".byteInputStream())
        val body = WrappedResponseBody(source, null)
        assertSame(source, body.i())
        body.close()
        // After close, asking for the source throws, and reading through the source throws too, so
        // closing the body also closed its source.
        assertThrows(IllegalStateException::class.java) { body.i() }
        assertThrows(java.io.UncheckedIOException::class.java) { source.n(Charsets.UTF_8) }
    }
}
