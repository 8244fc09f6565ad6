/*
 * Runs one deferred action chosen by kind, using two payloads. first is usually the data, such as
 * a future, string, intent, runnable or context, and second is the object it is applied to. The
 * two-argument constructor builds the kind 5 case for ID-card capture. The general constructor
 * takes second, kind and first in that order, which differs from the field order. run() casts each
 * payload to the type its kind expects.
 */
package liveness.face

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.webkit.WebView
import androidx.camera.core.impl.utils.Threads
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.k_2
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.HandlerCompat
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.util.concurrent.ListenableFuture
import com.pt.prd.maxme.GeoLocationManager
import com.pt.prd.maxme.IDCardCaptureManager
import com.pt.prd.maxme.QRScannerManager
import com.pt.prd.maxme.WebChannel
import result.ResultCallback
import result.ResultListener
import app.web.ImageLoader
import work.ConfigTask
import work.DelayedContextTask
import work.ExecutorGuard
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

class TaskDispatchRunnable : Runnable {

    val kind: Int
    val first: Any?
    val second: Any?

    constructor(future: ListenableFuture<ProcessCameraProvider>, manager: IDCardCaptureManager) {
        kind = 5
        first = future
        second = manager
    }

    constructor(second: Any?, kind: Int, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    override fun run() {
        when (kind) {
            0 -> {
                val future = first as ListenableFuture<*>
                val viewModel = second as LivenessViewModel
                // future.get() blocks until the provider future completes. On failure or
                // interruption the exception is swallowed, and repository keeps its previous
                // value.
                try {
                    viewModel.repository.setValue(future.get() as ProcessCameraProvider)
                } catch (e: ExecutionException) {
                    // the provider is left unset
                } catch (e: InterruptedException) {
                    // the provider is left unset
                }
            }
            // The wrapped runnable runs only if the executor's started flag is still false when
            // this executes.
            1 -> if (!(second as CancellableExecutor).started.get()) {
                (first as Runnable).run()
            }
            2 -> (second as ResourcesCompat.FontCallback)
                .onFontRetrieved(first as Typeface)
            3 -> (second as AdapterWrapper)
                .run { (target as WebView).loadUrl(first as String) }
            4 -> GeoLocationManager.deliverResult(second as GeoLocationManager, first as String)
            5 -> IDCardCaptureManager.onCameraProviderReady(first as ListenableFuture<*>, second as IDCardCaptureManager)
            6 -> QRScannerManager.onCameraProviderReady(second as QRScannerManager, first as ListenableFuture<*>)
            7 -> (second as ImageLoader)
                .run {
                    activity.startActivity(Intent.createChooser(first as Intent, "Share image"))
                }
            8 -> WebChannel.runScript((second as WebView), (first as String))
            9 -> (second as JobInfoSchedulerService)
                .run { jobFinished((first as JobParameters), false) }
            10 -> (second as ConfigTask)
                .run {
                    configFuture.submit(ResultCallback((first as ResultListener), this))
                }
            11 -> Threads.a((second as Runnable), (first as CountDownLatch))
            12 -> AudioSource.d(second as AudioSource, first as BufferProvider)
            13 -> AudioSource.c(second as AudioSource.AudioSourceCallback, first as Throwable)
            14 -> AudioSource.f(second as AudioSource, first as k_2)
            15 -> AudioSource.i(second as AudioSource, first as AudioSource.AudioSourceCallback)
            16 -> (second as ExecutorGuard)
                .run {
                    try {
                        (first as Runnable).run()
                    } finally {
                        scheduleNext()
                    }
                }
            else -> HandlerCompat.createAsync(Looper.getMainLooper())
                .run {
                    // Math.max(1000, 1) is always 1000, so the delay is 5000 ms plus a random
                    // 0–999 ms. A new main-looper handler is created on each run.
                    val delayMs = Random().nextInt(Math.max(1000, 1))
                    postDelayed(
                        DelayedContextTask(first as Context, 1),
                        (delayMs + 5000).toLong(),
                    )
                }
        }
    }
}
