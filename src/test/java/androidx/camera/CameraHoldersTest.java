package androidx.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Size;

import androidx.camera.camera2.internal.*;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.*;
import androidx.camera.core.imagecapture.*;
import androidx.camera.core.impl.*;
import androidx.camera.core.processing.*;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.*;
import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.encoder.*;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import app.web.TaggedDispatcher;
import app.web.TaskDispatcher;
import app.web.TaskRunnable;
import com.google.common.util.concurrent.ListenableFuture;
import liveness.face.TaskDispatchRunnable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/** S7: each CameraX callback holder, called as CameraX calls it, reaches its target with its arguments. */
@RunWith(RobolectricTestRunner.class)
public class CameraHoldersTest {
    private final List<String> log = Reached.calls;
    private final Uri uri = Uri.parse("content://media/1");
    private final ImageProxy image = fake(ImageProxy.class);
    private final SurfaceRequest request = new SurfaceRequest();
    private final Executor direct = Runnable::run;
    private Completer<Object> c;

    @Before
    public void completer() {
        CallbackToFutureAdapter.getFuture(x -> c = x);
    }

    private static String at(String member, Object... args) {
        return member + Arrays.asList(args);
    }

    /** Runs one callback and checks that its target was reached with these arguments. */
    private void is(String expected, Runnable callback) {
        log.clear();
        callback.run();
        assertTrue(expected + " not in " + log, log.contains(expected));
    }

    /** CallbackToFutureAdapter calls the resolver, as CameraX builds its futures; the target's tag comes back. */
    private ListenableFuture<Object> tag(String expected, CallbackToFutureAdapter.Resolver r) {
        Object[] got = new Object[1];
        ListenableFuture<Object> f = CallbackToFutureAdapter.getFuture(x -> got[0] = r.attachCompleter(x));
        assertEquals(expected, got[0]);
        return f;
    }

    /** A holder given a completer completes its future through its target. */
    private void completes(Function<Completer<Object>, Runnable> holder) {
        Runnable[] r = new Runnable[1];
        ListenableFuture<Object> f = CallbackToFutureAdapter.getFuture(x -> r[0] = holder.apply(x));
        r[0].run();
        assertTrue(f.isDone());
    }

    /** A CameraX interface whose calls go to the same log. */
    @SuppressWarnings("unchecked")
    private <T> T fake(Class<T> type) {
        String name = type.getSimpleName();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : name;
            log.add(at(name + "." + m.getName(), a == null ? new Object[0] : a));
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    @Test
    public void camera2AndCoreHolders() throws Exception {
        Camera2CapturePipeline.Pipeline pipe = new Camera2CapturePipeline.Pipeline();
        Camera2CapturePipeline.TorchTask torch = new Camera2CapturePipeline.TorchTask();
        tag("AePreCapture", new q_2(0, new Camera2CapturePipeline.AePreCaptureTask()));
        tag("Camera2CameraControlImpl", new q_2(1, new Camera2CameraControlImpl()));
        tag("waitFor3AResult", new q_2(2, new Camera2CapturePipeline.ResultListener()));
        tag("FocusMeteringControl", new q_2(3, new FocusMeteringControl()));
        assertEquals(5, tag("setExposureCompensationIndex[5]", new androidx.camera.camera2.internal.t_2(5, new ExposureControl())).get());
        tag("TorchOn", new v_2(torch));
        CaptureSession session = new CaptureSession();
        tag("ReleaseSession", new w_2(session));
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        org.robolectric.Shadows.shadowOf(cc).set(CameraCharacteristics.LENS_FACING, 1);
        assertEquals(1, new q_2(0, new CameraCharacteristicsCompat(cc)).get(CameraCharacteristics.LENS_FACING));
        ZslControlImpl zsl = new ZslControlImpl();
        MetadataImageReader mir = new MetadataImageReader();
        is(at("ZslControlImpl.a", zsl, mir), () -> new q_2(0, zsl).onImageAvailable(mir));
        is(at("Pipeline.b", pipe, true), () -> new q_2(0, pipe).apply(true));
        is(at("Pipeline.a", pipe, 2, null), () -> new androidx.camera.camera2.internal.t_2(2, pipe).apply(null));
        is(at("TorchTask.a", torch, null), () -> new v_2(torch).apply(null));
        is(at("CaptureSession.b", session, null, 7, true), () -> new w_2(session).onCaptureSequenceCompletedOrAborted(null, 7, true));
        List<Object> list = new ArrayList<>();
        is(at("AePreCaptureTask.a", (Object) null), () -> new r_2(0).apply(null));
        is(at("Camera2CapturePipeline$Pipeline$1.a", list), () -> new r_2(1).apply(list));
        is(at("TorchTask.d", (Object) null), () -> new r_2(2).apply(null));

        CameraX cx = new CameraX();
        AndroidImageReaderProxy air = new AndroidImageReaderProxy();
        ImageReaderProxy.OnImageAvailableListener listener = fake(ImageReaderProxy.OnImageAvailableListener.class);
        is(at("OnImageAvailableListener.onImageAvailable", air), new androidx.camera.core.a_2(air, 0, listener));
        ImageCapture.ImageCaptureRequest icr = new ImageCapture.ImageCaptureRequest();
        SettableImageProxy sip = new SettableImageProxy(image);
        is(at("ImageCaptureRequest.a", icr, sip), new androidx.camera.core.a_2(icr, 1, sip));
        ImageSaver saver = new ImageSaver();
        File file = new File("shot.jpg");
        is(at("ImageSaver.a", saver, file), new androidx.camera.core.a_2(saver, 2, file));
        is(at("ImageSaver.c", saver, uri), new androidx.camera.core.a_2(saver, 3, uri));
        completes(x -> new androidx.camera.core.a_2(cx, 4, x));
        SafeCloseImageReaderProxy sc = new SafeCloseImageReaderProxy(), sc2 = new SafeCloseImageReaderProxy();
        is(at("ImageAnalysis.a", sc, sc2), new androidx.camera.core.a_2(sc, 5, sc2));
        is(at("OnImageAvailableListener.onImageAvailable", mir), new androidx.camera.core.a_2(mir, 6, listener));
        is(at("SurfaceProvider.onSurfaceRequested", request), new androidx.camera.core.a_2(fake(Preview.SurfaceProvider.class), 7, request));
        tag("CameraX initInternal", new androidx.camera.core.d(cx, 0, RuntimeEnvironment.getApplication()));
        AtomicReference<Object> ref = new AtomicReference<>();
        tag("SurfaceRequest", new androidx.camera.core.d(request, 1, ref));
        assertTrue(ref.get() instanceof Completer);
        is(at("OnImageAvailableListener.onImageAvailable", sc), () -> new androidx.camera.core.d(sc, 0, listener).onImageAvailable(air));
        tag("CameraX shutdownInternal", new androidx.camera.core.e_2(cx));
        is(at("Analyzer.analyze", image), () -> new androidx.camera.core.e_2(fake(ImageAnalysis.Analyzer.class)).analyze(image));
        assertEquals(Arrays.asList(new Size(640, 480)), new androidx.camera.core.e_2(new Size(640, 480)).filter(Arrays.asList(new Size(1280, 720), new Size(640, 480)), 0));
        is(at("MetadataImageReader.b", mir, air), () -> new androidx.camera.core.e_2(mir).onImageAvailable(air));
        completes(x -> new androidx.camera.core.f_2(cx, direct, 1L, x));
        completes(x -> new androidx.camera.core.f_2(direct, CallbackToFutureAdapter.getFuture(y -> y.set(1)), x, 5000L));
        ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy cap = new ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy();
        is(at("CacheAnalyzingImageProxy.a", cap, image), () -> new k_2(0, cap).onImageClose(image));
        is(at("SafeCloseImageReaderProxy.b", sc, image), () -> new k_2(1, sc).onImageClose(image));
        ImageAnalysisNonBlockingAnalyzer nba = new ImageAnalysisNonBlockingAnalyzer();
        is(at("CacheAnalyzingImageProxy.c", nba), new l_2(0, nba));
        Preview preview = new Preview();
        is(at("Preview.notifyReset", preview), new l_2(1, preview));
        new l_2(2, request).run();
        assertFalse(request.willNotProvideSurface());
        is(at("ImageCapture.a", list), () -> new o_2().apply(list));
        int[] code = new int[1];
        new androidx.camera.core.t_2(r -> code[0] = ((SurfaceRequest.Result) r).getResultCode(), null, 1).run();
        assertEquals(SurfaceRequest.Result.RESULT_WILL_NOT_PROVIDE_SURFACE, code[0]);
        new androidx.camera.core.t_2(r -> code[0] = ((SurfaceRequest.Result) r).getResultCode(), null, 0).run();
        assertEquals(SurfaceRequest.Result.RESULT_SURFACE_USED_SUCCESSFULLY, code[0]);
    }

    @Test
    public void imageCaptureAndProcessingHolders() {
        CaptureNode node = new CaptureNode();
        ProcessingNode pn = new ProcessingNode();
        ProcessingRequest pr = new ProcessingRequest();
        ImageCaptureException error = new ImageCaptureException(2, "failed", null);
        ProcessingNode.InputPacket packet = new ProcessingNode.InputPacket() { };
        is(at("CaptureNode.onRequestAvailable", node, pr), () -> new androidx.camera.core.imagecapture.a_2(node, 0).accept(pr));
        is(at("CaptureNode.sendCaptureError", node, error), () -> new androidx.camera.core.imagecapture.a_2(node, 1).accept(error));
        is(at("ProcessingNode.a", pn, packet), () -> new androidx.camera.core.imagecapture.a_2(pn, 2).accept(packet));
        ImageCapture.OutputFileResults results = new ImageCapture.OutputFileResults(uri);
        TakePictureManager tpm = new TakePictureManager();
        RequestWithCallback rwc = new RequestWithCallback();
        TakePictureRequest tpr = new TakePictureRequest() { };
        Object[][] runs = {{"ProcessingNode.e", pr, error}, {"ProcessingNode.b", pr, image}, {"ProcessingNode.c", pr, results},
                {"ProcessingNode.d", pn, packet}, {"TakePictureManager.b", tpm, rwc}, {"TakePictureRequest.c", tpr, image},
                {"TakePictureRequest.b", tpr, results}, {"TakePictureRequest.a", tpr, error}};
        for (int i = 0; i < runs.length; i++) {
            is(at((String) runs[i][0], runs[i][1], runs[i][2]), new androidx.camera.core.imagecapture.d(runs[i][1], i, runs[i][2]));
        }
        tag("CaptureCompleteFuture", new androidx.camera.core.imagecapture.e_2(0, rwc));
        tag("RequestCompleteFuture", new androidx.camera.core.imagecapture.e_2(1, rwc));
        ImageReaderProxy reader = new MetadataImageReader();
        is(at("CaptureNode.a", node, reader), () -> new androidx.camera.core.imagecapture.e_2(0, node).onImageAvailable(reader));
        SingleBundlingNode sbn = new SingleBundlingNode();
        is(at("SingleBundlingNode.b", sbn, image), () -> new androidx.camera.core.imagecapture.f_2(sbn, 0).accept(image));
        is(at("SingleBundlingNode.a", sbn, pr), () -> new androidx.camera.core.imagecapture.f_2(sbn, 1).accept(pr));
        is(at("TakePictureManager.a", tpm), new g(tpm, 0));
        is(at("TakePictureManager.issueNextRequest", tpm), new g(tpm, 1));

        DeferrableSurface ds = new SurfaceEdge.SettableSurface() {
            @Override public void close() { Reached.at("close", this); }
            @Override public void decrementUseCount() { Reached.at("decrementUseCount", this); }
        };
        is(at("close", ds), new DeferrableSurfaceRunnable(ds, 0));
        is(at("decrementUseCount", ds), new DeferrableSurfaceRunnable(ds, 1));
        DefaultSurfaceProcessor dsp = new DefaultSurfaceProcessor(new DynamicRange());
        SurfaceOutputImpl soi = new SurfaceOutputImpl();
        SurfaceProcessorWithExecutor spe = new SurfaceProcessorWithExecutor();
        SurfaceOutput out = fake(SurfaceOutput.class);
        AutoValue_DefaultSurfaceProcessor_PendingSnapshot snap = new AutoValue_DefaultSurfaceProcessor_PendingSnapshot();
        AtomicReference<Object> ref = new AtomicReference<>();
        Object[][] dispatch = {{"DefaultSurfaceProcessor.f", dsp, snap}, {"SurfaceOutputImpl.c", soi, ref}, {"DefaultSurfaceProcessor.k", dsp, out},
                {"DefaultSurfaceProcessor.d", dsp, request}, {"SurfaceProcessorWithExecutor.b", spe, request}, {"SurfaceProcessorWithExecutor.a", spe, out}};
        for (int i = 0; i < dispatch.length; i++) {
            is(at((String) dispatch[i][0], dispatch[i][1], dispatch[i][2]), new ProcessorDispatchRunnable(dispatch[i][1], i, dispatch[i][2]));
        }
        assertTrue(new ProcessorFunction(0).apply(new DynamicRange()) instanceof DefaultSurfaceProcessor);
        EncoderProfilesProxy.VideoProfileProxy profile = new EncoderProfilesProxy.VideoProfileProxy() { };
        assertSame(profile, new ProcessorFunction(1).apply(profile));
        is(at("decrementUseCount", ds), new ReleaseRunnable(0, ds));
        completes(x -> new ReleaseRunnable(1, x));
        is(at("SurfaceOutput.close"), new ReleaseRunnable(2, out));
        SurfaceRequest fresh = new SurfaceRequest();
        new ReleaseRunnable(3, fresh).run();
        assertFalse(fresh.willNotProvideSurface());
        is(at("DefaultSurfaceProcessor.h", dsp), new ReleaseRunnable(4, dsp));
        SurfaceProcessorNode spn = new SurfaceProcessorNode();
        is(at("SurfaceProcessorNode.c", spn), new ReleaseRunnable(5, spn));
        SurfaceEdge edge = new SurfaceEdge();
        is(at("SurfaceEdge.b", edge), new SurfaceEdgeRunnable(edge, 0));
        is(at("SurfaceEdge.e", edge), new SurfaceEdgeRunnable(edge, 1));
        is(at("SurfaceEdge.c", edge), new SurfaceEdgeRunnable(edge, 2));
        tag("SettableFuture", new SurfaceRequestCompleter(0, ds));
        ListenableFuture<Object> closed = tag("SurfaceOutputImpl close future", new SurfaceRequestCompleter(1, soi));
        soi.close();
        assertTrue(closed.isDone());
        Map<Object, Object> outputs = new HashMap<>();
        SurfaceRequest.TransformationInfo info = new SurfaceRequest.TransformationInfo();
        is(at("SurfaceProcessorNode.b", outputs, info), () -> new SurfaceRequestCompleter(0, outputs).onTransformationInfoUpdate(info));
    }

    @Test
    public void videoAndEncoderHolders() throws Exception {
        VideoSpec.Builder vsb = new VideoSpec.Builder() { };
        AudioSpec.Builder asb = new AudioSpec.Builder() { };
        is(at("Builder.c", 3, vsb), () -> new RecorderBuilderConsumer(3, 0).accept(vsb));
        is(at("Builder.b", 3, asb), () -> new RecorderBuilderConsumer(3, 1).accept(asb));
        is(at("Builder.d", 3, vsb), () -> new RecorderBuilderConsumer(3, 2).accept(vsb));
        Recorder recorder = new Recorder();
        Recorder.RecordingRecord record = new Recorder.RecordingRecord() { };
        VideoCapture vc = new VideoCapture();
        SessionConfig.Builder scb = new SessionConfig.Builder();
        tag("audioEncodingFuture", new RecorderCompleter(recorder, 0, record));
        tag("videoEncodingFuture", new RecorderCompleter(recorder, 1, record));
        tag("VideoCapture streamUpdate", new RecorderCompleter(vc, 2, scb));
        MediaStoreOutputOptions mso = new MediaStoreOutputOptions();
        VideoEncoderSession ves = new VideoEncoderSession();
        QualitySelector qs = new QualitySelector();
        is(at("RecordingRecord.h", mso, uri), () -> new RecorderResultConsumer(0, mso).accept(uri));
        is(at("RecordingRecord.k", null, uri), () -> new RecorderResultConsumer(1, null).accept(uri));
        is(at("VideoEncoderSession.b", ves, null), () -> new RecorderResultConsumer(2, ves).accept(null));
        is(at("Recorder.g", recorder, uri), () -> new RecorderResultConsumer(3, recorder).accept(uri));
        is(at("Builder.a", qs, vsb), () -> new RecorderResultConsumer(4, qs).accept(vsb));
        tag("ReleasedFuture", new VideoEncoderSessionCompleter(ves, 0));
        tag("ReadyToReleaseFuture", new VideoEncoderSessionCompleter(ves, 1));
        VideoRecordEvent event = new VideoRecordEvent() { };
        VideoCapture$2 vc2 = new VideoCapture$2();
        EncoderImpl enc = new EncoderImpl();
        DeferrableSurface ds = new DeferrableSurface() {
            @Override public void close() { Reached.at("close", this); }
        };
        Object[][] pipeline = {{"RecordingRecord.i", record, event}, {"VideoCapture$2.a", vc2, scb}, {"VideoEncoderSession.c", ves, null},
                {"Recorder.h", recorder, VideoOutput.SourceState.ACTIVE_STREAMING}, {"Recorder.k", recorder, enc}};
        for (int i = 0; i < pipeline.length; i++) {
            is(at((String) pipeline[i][0], pipeline[i][1], pipeline[i][2]), new VideoPipelineRunnable(pipeline[i][1], i, pipeline[i][2]));
        }
        is(at("close", ds), new VideoPipelineRunnable(vc, 5, ds));
        is(at("RecordingRecord.c", uri), () -> new VideoSpecConsumer(0).accept(uri));
        is(at("Recorder.j", vsb), () -> new VideoSpecConsumer(1).accept(vsb));
        is(at("VideoEncoderSession.e", ves), new VideoTeardownRunnable(0, ves));
        is(at("Recorder.b", enc), new VideoTeardownRunnable(1, enc));
        is(at("VideoCapture.d", vc), new VideoTeardownRunnable(2, vc));

        EncoderImpl.ByteBufferInput in = new EncoderImpl.ByteBufferInput();
        future.CameraFuture fut = fake(future.CameraFuture.class);
        is(at("ByteBufferInput.j", in, fut), new ByteBufferInputActionRunnable(in, fut, 0));
        is(at("CameraFuture.cancel", true), new ByteBufferInputActionRunnable(in, fut, 1));
        is(at("ByteBufferInput.i", in, c), new ByteBufferInputRunnable(in, c, 0));
        is(at("ByteBufferInput.a", in, c), new ByteBufferInputRunnable(in, c, 1));
        String[] actions = {"a", "p", "e", "j", "i", "c"};
        for (int i = 0; i < actions.length; i++) {
            is(at("EncoderImpl." + actions[i], enc), new EncoderActionRunnable(enc, i));
        }
        EncoderCallback cb = fake(EncoderCallback.class);
        is(at("EncoderCallback.onEncodeStop"), new EncoderCallbackEventRunnable(cb, 0));
        is(at("EncoderCallback.onEncodeStart"), new EncoderCallbackEventRunnable(cb, 1));
        is(at("EncoderCallback.onEncodePaused"), new EncoderCallbackEventRunnable(cb, 2));
        EncoderImpl.MediaCodecCallback mcc = new EncoderImpl.MediaCodecCallback();
        MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
        is(at("MediaCodecCallback.a", mcc, bi, null, 4), new EncoderErrorRunnable(mcc, bi, null, 4));
        Throwable t = new IllegalStateException();
        is(at("EncoderImpl.h", cb, 1, "codec", t), new EncoderErrorRunnable(cb, 1, "codec", t, 1));
        is(at("EncoderImpl.f", enc, 1, "codec", t), new EncoderErrorRunnable(enc, 1, "codec", t, 2));
        Observable.Observer<Object> obs = fake(Observable.Observer.class);
        is(at("ByteBufferInput.d", in, obs, direct), new EncoderExecutorRunnable(in, obs, direct, 0));
        is(at("MediaCodecCallback.e", mcc, direct, cb), new EncoderExecutorRunnable(mcc, direct, cb));
        Runnable done = fake(Runnable.class);
        is(at("Runnable.run"), new EncoderExecutorRunnable(enc, new ArrayList<>(), done, 2));
        tag("acquireBuffer", new EncoderInputCompleter(0, in));
        tag("fetchData", new EncoderInputCompleter(1, in));
        MediaFormat fmt = new MediaFormat();
        assertSame(fmt, new EncoderInputCompleter(0, fmt).getMediaFormat());
        Map.Entry<Object, Object> entry = new AbstractMap.SimpleEntry<>(obs, direct);
        Encoder.SurfaceInput.OnSurfaceUpdateListener sul = fake(Encoder.SurfaceInput.OnSurfaceUpdateListener.class);
        Object[][] tasks = {{"EncoderImpl.b", enc, new InputBufferImpl()}, {"ByteBufferInput.b", entry, BufferProvider.State.ACTIVE},
                {"ByteBufferInput.e", obs, BufferProvider.State.INACTIVE}, {"ByteBufferInput.f", in, obs}, {"MediaCodecCallback.f", mcc, fmt},
                {"MediaCodecCallback.c", cb, new EncodedDataImpl()}, {"MediaCodecCallback.d", cb, fmt}, {"MediaCodecCallback.h", mcc, null}};
        for (int i = 0; i < tasks.length; i++) {
            is(at((String) tasks[i][0], tasks[i][1], tasks[i][2]), new EncoderTaskRunnable(tasks[i][1], i, tasks[i][2]));
        }
        is(at("OnSurfaceUpdateListener.onSurfaceUpdate", (Object) null), new EncoderTaskRunnable(sul, 8, null));
        completes(x -> new EncoderTaskRunnable(enc, 9, x));
        String[] refs = {"InputBufferImpl closed", "BufferCopiedEncodedData closed", "EncodedDataImpl closed", "ReleaseFuture", "acquireInputBuffer"};
        for (int i = 0; i < refs.length; i++) {
            AtomicReference<Object> ref = new AtomicReference<>();
            tag(refs[i], new ReferenceCompleter(ref, i));
            assertTrue(ref.get() instanceof Completer);
        }
    }

    /** The CameraX roles merged into app classes: TaskDispatcher, TaskDispatchRunnable 11-15, TaskRunnable 2, TaggedDispatcher. */
    @Test
    public void cameraRolesInAppClasses() throws Exception {
        assertTrue(new TaskDispatcher(0, new CameraX()).apply(null).get() instanceof ProcessCameraProvider);
        tag("WaitForRepeatingRequestStart", new TaskDispatcher(16, new androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart()));
        tag("CameraRepository-deinit", new TaskDispatcher(17, new CameraRepository()));
        tag("LiveDataObservable", new TaskDispatcher(18, new LiveDataObservable<>()));
        assertEquals("v", tag("Futures", new TaskDispatcher(19, CallbackToFutureAdapter.getFuture(x -> x.set("v")))).get());
        AudioSource source = new AudioSource();
        tag("AudioSource-release", new TaskDispatcher(0, source));
        CountDownLatch latch = new CountDownLatch(1);
        is(at("Runnable.run"), new TaskDispatchRunnable(fake(Runnable.class), 11, latch));
        assertEquals(0, latch.getCount());
        BufferProvider provider = fake(BufferProvider.class);
        is(at("AudioSource.d", source, provider), new TaskDispatchRunnable(source, 12, provider));
        AudioSource.AudioSourceCallback asc = fake(AudioSource.AudioSourceCallback.class);
        Throwable t = new IllegalStateException();
        is(at("AudioSourceCallback.onError", t), new TaskDispatchRunnable(asc, 13, t));
        androidx.concurrent.futures.k_2 k = new androidx.concurrent.futures.k_2(c);
        is(at("AudioSource.f", source, k), new TaskDispatchRunnable(source, 14, k));
        is(at("AudioSource.i", source, asc), new TaskDispatchRunnable(source, 15, asc));
        is(at("DefaultSurfaceProcessor.a"), new TaskRunnable(2));
        new TaggedDispatcher(0).onSurfaceRequested(request);
        assertFalse(request.willNotProvideSurface());
    }
}
