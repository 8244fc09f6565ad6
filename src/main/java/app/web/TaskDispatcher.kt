/*
 * Routes many unrelated callback interfaces through one object: kind picks the action and target
 * holds the object it acts on, cast to the type that kind expects. Each override switches on kind,
 * except apply and onComplete, which ignore it. A kind and target that do not match therefore fail
 * with a ClassCastException only when the callback fires. b runs database jobs inside
 * transactions, and c turns an HTTP exchange into a status result instead of throwing for
 * connection or encoding failures.
 */
package app.web

import android.util.Log
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart
import androidx.camera.core.CameraX
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.encoders.EncodingException
import com.pt.prd.maxme.GeoLocationManager
import com.pt.prd.maxme.MainActivity
import com.pt.prd.maxme.QRScannerManager
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * kind is shared by every callback method, so an instance answers correctly only through the
 * interface whose branch matches it; ImagePayloadLoader, for example, builds kind 2 with itself as
 * target.
 */
class TaskDispatcher(
    val kind: Int,
    val target: Any,
) : OnSuccessListener<Any?>, ActivityResultCallback<Any?>, OnCompleteListener<Any?>, T0.b_2,
    CallbackToFutureAdapter.Resolver<Any?>, AsyncFunction<Any?, Any?> {
    /**
     * Kinds 1 and 5 forward a map or boolean to static handlers, kind 2 reports only a false
     * result, kind 3 completes a file-chooser request, and any other kind does nothing.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> GeoLocationManager.onPermissionResult(target as GeoLocationManager, result as Map<String, Any>)
            2 -> {
                val granted = result as Boolean
                val loader = target as ImagePayloadLoader
                // A true result posts nothing from this branch, so the loader's listener is not
                // called here.
                if (!granted) {
                    loader.postResult(false, null)
                }
            }
            5 -> QRScannerManager.onCameraPermissionResult(target as QRScannerManager, result as Boolean)

            3 -> {
                val activity = target as MainActivity
                val activityResult = result as ActivityResult

                // parseResult takes the result code and the returned intent, and yields null when
                // nothing was chosen.
                val parsed = WebChromeClient.FileChooserParams.parseResult(
                    activityResult.resultCode, activityResult.data
                )

                // persist permission for each returned content uri
                val resultIntent = activityResult.data
                if (parsed != null && resultIntent != null) {
                    // Masking with 3 keeps only the read (1) and write (2) grant bits of the
                    // intent; for example, flags 0x41 give 1, so only read access is persisted.
                    val wantFlags = resultIntent.flags and 3
                    if (wantFlags != 0) {
                        for (uri in parsed) {
                            // A failure on one uri is swallowed, so the remaining uris are still
                            // tried and the callback below still fires.
                            try {
                                activity.contentResolver.takePersistableUriPermission(uri, wantFlags)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }

                // The callback gets null on cancel, and clearing it afterwards means this path
                // answers the pending request at most once.
                activity.filePathCallback?.onReceiveValue(parsed)
                activity.filePathCallback = null
            }

            // the permission result is not used here
            else -> {}
        }
    }

    override fun apply(input: Any?): ListenableFuture<Any?> {
        return ProcessCameraProvider.b(target as CameraX, input as Void?)
    }

    /**
     * Kinds 16 to 19 pick their helper; every other kind, including values the other methods use,
     * falls through to AudioSource.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            16 -> WaitForRepeatingRequestStart.b(target as WaitForRepeatingRequestStart, completer)
            17 -> CameraRepository.b(target as CameraRepository, completer)
            18 -> LiveDataObservable.a(target as LiveDataObservable<*>, completer)
            19 -> Futures.a(target as ListenableFuture<*>, completer)
            else -> AudioSource.a(target as AudioSource, completer)
        }
    }

    /**
     * Kind 10 loads dropped-event counts, 11 purges events older than a cutoff, 12 clears the
     * dropped counts and stamps the upload time, and any other kind hands every stored transport
     * context to uploader.c.a.
     */
    override fun b(): Any? {
        return when (kind) {
            10 -> {
                val store = target as S0.h_2
                val builder = A.x_2()
                builder.a = null
                builder.b = ArrayList<Any?>()
                builder.c = null
                builder.d_2 = ""
                val sourceMetrics = HashMap<Any?, Any?>()
                val database = store.a()
                // Success is marked only after q returns, so if the mapping throws, finally still
                // ends the transaction and nothing is committed.
                database.beginTransaction()
                val metrics = try {
                    val loaded = S0.h_2.q(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        Q0.a_2(store, sourceMetrics, builder, 3)
                    ) as O0.a_2
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    database.endTransaction()
                }
                metrics
            }
            11 -> {
                val store = target as S0.h_2
                // The cutoff is store.b.b() minus store.d.d; for example, 10,000,000 minus
                // 3,600,000 selects rows stamped before 6,400,000.
                val cutoff = store.b.b() - store.d.d
                val database = store.a()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // Rows are counted per transport_name before the delete, so store.j can record
                    // how many rows each transport loses as MESSAGE_TOO_OLD.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.j(count, O0.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // Reusing the same cutoff argument inside the same transaction deletes exactly
                    // the rows just counted, and the deleted count is the result.
                    val removed = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    removed
                } finally {
                    database.endTransaction()
                }
                deleted
            }
            12 -> {
                val store = (target as R0.j_2).i as S0.h_2
                val database = store.a()
                database.beginTransaction()
                try {
                    // Both statements share one transaction, so the dropped table is emptied only
                    // if the timestamp update also commits.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.b())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> {
                val uploader = target as R0.m_2
                val transportContexts = (uploader.b as S0.h_2).h(TaggedDispatcher(4)) as Iterable<L0.k_2>
                for (transportContext in transportContexts) {
                    uploader.c.a(transportContext, 1, false)
                }
                null
            }
        }
    }

    // Sends the gzip-compressed request body and reads the backend's answer
    @Throws(IOException::class)
    fun c(input: Any?): J0.c_2 {
        val request = input as J0.b_2
        val backend = target as J0.d
        val url = request.a
        val requestTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val connection = request.a.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Redirects are not followed; a 301, 302 or 307 goes back to the caller with its Location
        // URL.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.c
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // ConnectException and UnknownHostException subclass IOException, so their catches must
        // stay above the IOException catch or they would be reported as 400 instead of 500.
        try {
            // Closing the GZIP stream writes its trailer before the connection's output stream
            // closes.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.a.encode(request.b, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            q3.l_2.s("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return J0.c_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            q3.l_2.s("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return J0.c_2(500, null, 0L)
        } catch (e: EncodingException) {
            q3.l_2.s("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return J0.c_2(400, null, 0L)
        } catch (e: IOException) {
            q3.l_2.s("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return J0.c_2(400, null, 0L)
        }
        // Reading responseCode waits for the server's answer, and an IOException here is not
        // caught, so it propagates to the caller.
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        q3.l_2.q("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        q3.l_2.q("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // A status that is neither a redirect nor 200 returns at once without reading a body; for
        // example, 503 gives status 503, no URL and 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return J0.c_2(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    val nextRequestMillis = K0.o_2.a(BufferedReader(InputStreamReader(it))).a
                    return J0.c_2(responseCode, null, nextRequestMillis)
                }
            }
        }
        // Only 301, 302 and 307 reach here, and the Location header becomes the result's URL.
        val location = connection.getHeaderField("Location")
        return J0.c_2(responseCode, URL(location), 0L)
    }

    override fun onComplete(task: Task<Any?>) {
        QRScannerManager.onScanComplete(target as ImageProxy, task)
    }

    /**
     * Kind 0 goes to the location handler and kind 4 invokes the handler directly; every other
     * kind goes to QRScannerManager.onScanSuccess.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> GeoLocationManager.onLastLocation(target as SuccessHandler, result)
            4 -> (target as SuccessHandler).invoke(result)
            else -> {
                QRScannerManager.onScanSuccess(target as SuccessHandler, result)
            }
        }
    }
}
