/*
 * Checks that each case of each CameraX callback holder reaches its expected target. A case is an
 * index k: a holder is built for k, invoked the way CameraX would invoke it, and the first entry
 * in Reached.calls must start with the target tag listed at position k. The string-driven cases
 * overload parses a comma-separated target list and runs each case, and the reflective overload
 * builds holders from a class and passes them to it. Resolver holders are checked by the value
 * attachCompleter returns instead of by the call log. The four tests cover different groups of
 * holders, and the log is cleared before every case.
 */
package androidx.camera

import android.hardware.camera2.CameraCharacteristics
import android.media.MediaCodec
import androidx.arch.core.util.Function
import androidx.camera.camera2.internal.*
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart
import androidx.camera.core.*
import androidx.camera.core.impl.*
import androidx.camera.core.processing.*
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.*
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.encoder.*
import java.lang.reflect.InvocationTargetException
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Consumer
import app.web.TaggedDispatcher
import app.web.TaskDispatcher
import app.web.TaskRunnable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import liveness.face.TaskDispatchRunnable
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import androidx.camera.core.imagecapture.CaptureNode
import androidx.camera.core.imagecapture.TakePictureManager
import androidx.camera.core.imagecapture.CaptureEventConsumer
import androidx.camera.core.imagecapture.CaptureDispatchRunnable
import androidx.camera.core.imagecapture.CaptureRequestCompleter
import androidx.camera.core.imagecapture.BundlingNodeConsumer
import androidx.camera.core.imagecapture.TakePictureRunnable

/** S7: each case of each CameraX callback holder, called as CameraX calls it, reaches its target (the stand-ins note each call). */
@RunWith(RobolectricTestRunner::class)
class CameraHoldersTest {
    /**
     * Bound once when the test is constructed; the clear and firstOrNull calls below both act on
     * this list.
     */
    private val log = Reached.calls

    /** Case k reaches targets[k] (".m": same class as before; "": skipped): a resolver returns that tag, other callbacks log that call. */
    @Suppress("UNCHECKED_CAST")
    private fun cases(targets: String, holder: (Int) -> Any) {
        // Splits only on commas that are not followed by a space, so argument lists stay whole:
        // "setExposureCompensationIndex[5],Pipeline.a[null, 5, null]" gives two targets.
        val t = targets.split(Regex(",(?! )")).toMutableList()
        for (k in t.indices) {
            // A target starting with a dot takes its class from the entry before it, which has
            // already been expanded, so a chain of dotted entries shares one class. For example,
            // ",EncoderImpl.h[...],.f[...]" turns ".f[...]" into "EncoderImpl.f[...]".
            if (k > 0 && t[k].startsWith(".")) t[k] = t[k - 1].substringBefore('.') + t[k]
            // An empty entry skips its index without building a holder, as index 1 in
            // "CacheAnalyzingImageProxy.c,,SurfaceRequest.d".
            if (t[k].isEmpty()) continue
            val h = holder(k)
            // Cleared for each case, so the first logged entry belongs to this holder.
            log.clear()
            if (h is CallbackToFutureAdapter.Resolver<*>) {
                var tag: Any? = null
                // getFuture calls attachCompleter at once, so tag is already set when the
                // assertion runs.
                CallbackToFutureAdapter.getFuture<Any?> { (h as CallbackToFutureAdapter.Resolver<Any?>).attachCompleter(it).also { r -> tag = r } }
                assertEquals(t[k], tag)
                continue
            }
            // Each callback shape is invoked with a null argument; the lambda branch covers the
            // method calls that the reflective overload wraps.
            try {
                when (h) {
                    is Runnable -> h.run()
                    is Consumer<*> -> (h as Consumer<Any?>).accept(null)
                    is Function<*, *> -> (h as Function<Any?, Any?>).apply(null)
                    else -> (h as () -> Unit)()
                }
            } catch (e: NullPointerException) { // a target using its null arguments after noting the call
            }
            // Matching is by prefix, and "[" is added when the target has no argument list, so
            // "TorchOn" matches "TorchOn[...]" but not a longer name. A target such as
            // "Builder.c[3" matches any call whose argument list starts with 3, and an empty log
            // fails.
            assertTrue("${t[k]} not in $log", log.firstOrNull()?.startsWith(if ("[" in t[k]) t[k] else t[k] + "[") == true)
        }
    }

    /** Builds the holder from its longest constructor (the case in each int, nulls elsewhere) and calls its callback or the named method. */
    private fun cases(holder: Class<*>, targets: String, method: String? = null) {
        // Int parameters receive the case index, boolean parameters receive false, and every other
        // parameter receives null.
        fun args(types: Array<Class<*>>, k: Int) = types.map { if (it == Int::class.java) k else if (it == Boolean::class.java) false else null }.toTypedArray()
        val c = holder.constructors.maxBy { it.parameterCount }
        // When method is null, or no public method has that name, m is null and the holder itself
        // is the case; if the name is overloaded, the first match is used.
        val m = holder.methods.firstOrNull { it.name == method }
        cases(targets) { k ->
            val h = c.newInstance(*args(c.parameterTypes, k))
            // A named method becomes a lambda that calls it with the same argument rule; the
            // InvocationTargetException is unwrapped so that a NullPointerException from the
            // target reaches the catch in cases.
            if (m == null) h else { { try { m.invoke(h, *args(m.parameterTypes, k)) } catch (e: InvocationTargetException) { throw e.cause!! } } }
        }
    }

    @Test
    fun camera2AndCoreHolders() {
        cases(Camera2Completer::class.java, "AePreCapture,Camera2CameraControlImpl,waitFor3AResult,FocusMeteringControl")
        // A single target means the named method is called only on the holder built with index 0.
        cases(Camera2Completer::class.java, "ZslControlImpl.a", "onImageAvailable")
        cases(Camera2Completer::class.java, "Pipeline.b", "apply")
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, 1)
        // A completer built with a characteristics wrapper forwards get: LENS_FACING set to 1 on
        // the shadow reads back as 1.
        assertEquals(1, Camera2Completer(0, CameraCharacteristicsCompat(characteristics)).get(CameraCharacteristics.LENS_FACING))
        cases(CapturePipelineFunction::class.java, "AePreCaptureTask.a,Camera2CapturePipeline\$Pipeline\$1.a,TorchTask.d")
        // Case 0 is the holder itself; case 1 calls apply(null) on a new holder, and its tag
        // expects the 5 given at construction among Pipeline.a's arguments.
        cases("setExposureCompensationIndex[5],Pipeline.a[null, 5, null]") { k -> if (k == 0) PipelineExposureHolder(5, null) else { { PipelineExposureHolder(5, null).apply(null) } } }
        cases(TorchTaskCompleter::class.java, "TorchOn")
        cases(TorchTaskCompleter::class.java, "TorchTask.a", "apply")
        cases(CaptureSessionCompleter::class.java, "ReleaseSession")
        cases(CaptureSessionCompleter::class.java, "CaptureSession.b", "onCaptureSequenceCompletedOrAborted")

        // There are eight targets for indices 0 to 7, and ".c" expands to "ImageSaver.c".
        cases(CoreDispatchRunnable::class.java, "AndroidImageReaderProxy.b,ImageCaptureRequest.a,ImageSaver.a,.c,CameraX.a,ImageAnalysis.a,MetadataImageReader.a,Preview.a")
        // Indices 0 and 1 are completers carrying the case index, and only index 1 gets an
        // AtomicReference. Index 2 calls onImageAvailable on a completer built with index 0.
        cases("CameraX initInternal,SurfaceRequest,SafeCloseImageReaderProxy.a") { k ->
            if (k < 2) CoreCompleter(null, k, if (k == 1) AtomicReference<Any>() else null) else { { CoreCompleter(null, 0, null).onImageAvailable(null) } }
        }
        cases(CoreCallbackHolder::class.java, "CameraX shutdownInternal")
        cases(CoreCallbackHolder::class.java, "ImageAnalysis.b", "analyze")
        cases(CoreCallbackHolder::class.java, "ImageAnalysis.d", "filter")
        cases(CoreCallbackHolder::class.java, "MetadataImageReader.b", "onImageAvailable")
        // Two constructors are told apart by where the Long goes: third after a CameraX, or
        // fourth. The expected tags require 1 and 5000 to be passed through.
        cases("CameraX.e[null, null, 1, null],DeferrableSurfaces.b[null, null, null, 5000]") { k -> if (k == 0) ExecutorCompleterRunnable(null as CameraX?, null, 1L, null) else ExecutorCompleterRunnable(null, null, null, 5000L) }
        cases(ImageCloseListener::class.java, "CacheAnalyzingImageProxy.a,SafeCloseImageReaderProxy.b", "onImageClose")
        // Index 1 is skipped here and checked on the next line.
        cases(CoreActionRunnable::class.java, "CacheAnalyzingImageProxy.c,,SurfaceRequest.d")
        // Case 1 is built with a real Preview, since the reflective overload would give it null;
        // it must reach Preview.notifyReset.
        cases("Preview.notifyReset") { CoreActionRunnable(1, Preview()) }
        cases(ImageCaptureFunction::class.java, "ImageCapture.a")
        cases("SurfaceRequest.f,.e") { k -> SurfaceResultRunnable(null, null, k) }
    }

    @Test
    fun imageCaptureAndProcessingHolders() {
        // Cases 0 and 1 get a CaptureNode, and case 2 gets null.
        cases("CaptureNode.onRequestAvailable,.sendCaptureError,ProcessingNode.a") { k -> CaptureEventConsumer(if (k < 2) CaptureNode() else null, k) }
        cases(CaptureDispatchRunnable::class.java, "ProcessingNode.e,.b,.c,.d,TakePictureManager.b,TakePictureRequest.c,.b,.a")
        cases(CaptureRequestCompleter::class.java, "CaptureCompleteFuture,RequestCompleteFuture")
        cases(CaptureRequestCompleter::class.java, "CaptureNode.a", "onImageAvailable")
        cases(BundlingNodeConsumer::class.java, "SingleBundlingNode.b,.a")
        // Each case runs over a new TakePictureManager.
        cases("TakePictureManager.a,.issueNextRequest") { k -> TakePictureRunnable(TakePictureManager(), k) }

        // The surface logs its own method names, so the targets on the next line are bare names.
        val surface = object : SurfaceEdge.SettableSurface() {
            override fun close() = Reached.at("close")
            override fun decrementUseCount() = Reached.at("decrementUseCount")
        }
        cases("close,decrementUseCount") { k -> DeferrableSurfaceRunnable(surface, k) }
        cases(ProcessorDispatchRunnable::class.java, "DefaultSurfaceProcessor.f,SurfaceOutputImpl.c,DefaultSurfaceProcessor.k,.d,SurfaceProcessorWithExecutor.b,.a")
        // Case 0 returns a DefaultSurfaceProcessor instead of logging, so it is checked here and
        // left empty in the next target list.
        assertTrue(ProcessorFunction(0).apply(null) is DefaultSurfaceProcessor)
        cases(ProcessorFunction::class.java, ",BackupHdrProfileEncoderProfilesProvider.a")
        // Case 0 gets the logging surface, and case 2 gets an output whose close logs
        // "SurfaceOutput.close". Case 3 is skipped, and the remaining cases get null.
        cases("decrementUseCount,DefaultSurfaceProcessor.e,SurfaceOutput.close,,DefaultSurfaceProcessor.h,SurfaceProcessorNode.c") { k ->
            ReleaseRunnable(k, if (k == 0) surface else if (k == 2) SurfaceOutput { Reached.at("SurfaceOutput.close") } else null)
        }
        val request = SurfaceRequest()
        // Case 3 is checked on a real SurfaceRequest: afterwards willNotProvideSurface() must
        // return false.
        ReleaseRunnable(3, request).run()
        assertFalse(request.willNotProvideSurface())
        cases(SurfaceEdgeRunnable::class.java, "SurfaceEdge.b,.e,.c")
        // Both cases are resolvers, checked by their tags; only case 1 gets a SurfaceOutputImpl.
        cases("SettableFuture,SurfaceOutputImpl close future") { k -> SurfaceRequestCompleter(k, if (k == 1) SurfaceOutputImpl() else null) }
        cases(SurfaceRequestCompleter::class.java, "SurfaceProcessorNode.b", "onTransformationInfoUpdate")
    }

    @Test
    fun videoAndEncoderHolders() {
        // Each target already contains "[", so only the first argument, 3, is compared.
        cases("Builder.c[3,Builder.b[3,Builder.d[3") { k -> RecorderBuilderConsumer(3, k) }
        cases(RecorderCompleter::class.java, "audioEncodingFuture,videoEncodingFuture,VideoCapture streamUpdate")
        cases(RecorderResultConsumer::class.java, "RecordingRecord.h,.k,VideoEncoderSession.b,Recorder.g,Builder.a")
        cases(VideoEncoderSessionCompleter::class.java, "ReleasedFuture,ReadyToReleaseFuture")
        cases(VideoPipelineRunnable::class.java, "RecordingRecord.i,VideoCapture\$2.a,VideoEncoderSession.c,Recorder.h,Recorder.k,VideoCapture.c")
        cases(VideoSpecConsumer::class.java, "RecordingRecord.c,Recorder.j")
        cases(VideoTeardownRunnable::class.java, "VideoEncoderSession.e,Recorder.b,VideoCapture.d")

        cases(ByteBufferInputActionRunnable::class.java, "ByteBufferInput.j,.g")
        cases(ByteBufferInputRunnable::class.java, "ByteBufferInput.i,.a")
        cases(EncoderActionRunnable::class.java, "EncoderImpl.a,.p,.e,.j,.i,.c")
        val callback = object : EncoderCallback {
            override fun onEncodeStart() = Reached.at("onEncodeStart")
            override fun onEncodeStop() = Reached.at("onEncodeStop")
            override fun onEncodePaused() = Reached.at("onEncodePaused")
        }
        cases("onEncodeStop,onEncodeStart,onEncodePaused") { k -> EncoderCallbackEventRunnable(callback, k) }
        val info = MediaCodec.BufferInfo()
        // The expected tag embeds this BufferInfo's string form, tying the check to the very
        // object that was passed in.
        cases("MediaCodecCallback.a[null, $info, null, 4]") { EncoderErrorRunnable(null, info, null, 4) }
        // Index 0 is skipped; the 7 and "codec" given to the constructor must appear in the
        // target's arguments.
        cases(",EncoderImpl.h[null, 7, codec, null],.f[null, 7, codec, null]") { k -> EncoderErrorRunnable(null, 7, "codec", null, k) }
        val executor = Executor { }
        // Case 1 uses the three-argument constructor with the executor in second place. Cases 0
        // and 2 use the four-argument one, and only case 0 gets the executor in third place.
        cases("ByteBufferInput.d[null, null, $executor],MediaCodecCallback.e[null, $executor, null],EncoderImpl.d") { k ->
            if (k == 1) EncoderExecutorRunnable(null, executor, null) else EncoderExecutorRunnable(null, null, if (k == 0) executor else null, k)
        }
        cases(EncoderInputCompleter::class.java, "acquireBuffer,fetchData")
        cases(EncoderInputCompleter::class.java, "MediaCodecCallback.b", "getMediaFormat")
        cases(EncoderTaskRunnable::class.java, "EncoderImpl.b,ByteBufferInput.b,.e,.f,MediaCodecCallback.f,.c,.d,.h,SurfaceInput.a,EncoderImpl.k")
        // Five resolver cases, each over its own empty AtomicReference.
        cases("InputBufferImpl closed,BufferCopiedEncodedData closed,EncodedDataImpl closed,ReleaseFuture,acquireInputBuffer") { k -> ReferenceCompleter(AtomicReference<Any>(), k) }
    }

    /** The CameraX roles merged into app classes: TaskDispatcher, TaskDispatchRunnable 11-15, TaskRunnable 2, TaggedDispatcher. */
    @Test
    fun cameraRolesInAppClasses() {
        // Case 0 over a CameraX: apply(null) gives a future whose value is a
        // ProcessCameraProvider.
        assertTrue(TaskDispatcher(0, CameraX()).apply(null).get() is ProcessCameraProvider)
        val source = AudioSource()
        val targets = listOf(WaitForRepeatingRequestStart(), CameraRepository(), LiveDataObservable<Any>(), CallbackToFutureAdapter.getFuture<Any> { it.set(1) }, source)
        // Indices 0 to 4 of targets become dispatcher cases 16 to 20.
        cases("WaitForRepeatingRequestStart,CameraRepository-deinit,LiveDataObservable,Futures,AudioSource-release") { k -> TaskDispatcher(16 + k, targets[k]) }
        val callback = AudioSource.AudioSourceCallback { }
        val pairs = listOf(Runnable { } to CountDownLatch(1), source to object : BufferProvider {}, callback to Throwable(),
            source to androidx.concurrent.futures.k_2(null), source to callback)
        // Each pair supplies the first and last constructor arguments for runnable cases 11 to 15,
        // in list order.
        cases("Threads.a,AudioSource.d,.c,.f,.i") { k -> TaskDispatchRunnable(pairs[k].first, 11 + k, pairs[k].second) }
        cases("DefaultSurfaceProcessor.a") { TaskRunnable(2) }
        val request = SurfaceRequest()
        // Handling a surface request must leave willNotProvideSurface() returning false
        // afterwards.
        TaggedDispatcher(0).onSurfaceRequested(request)
        assertFalse(request.willNotProvideSurface())
    }
}
