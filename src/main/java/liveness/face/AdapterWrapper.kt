/*
 * Wraps many unrelated callback roles in one class, choosing the role by the integer `kind` that
 * each constructor sets and keeping the wrapped object in `target`. Its roles include a CameraX
 * frame analyzer that sends frames to the liveness activity's image processor, task listeners,
 * swipe-dismiss handling, ContentInfo access, HTTP response handling and memory-cache lookups that
 * read "coil#" extras. Each method casts `target` to the type its role expects. Calling a method
 * on an instance built for another kind throws ClassCastException, so callers must pair each
 * instance with the methods of its kind.
 */
package liveness.face

import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import app.web.ContentInfoHelper

import b0.Q_2

import coil.EventListener
import coil.decode.DataSource
import coil.key.Keyer
import coil.memory.MemoryCache
import coil.request.Options
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.mlkit.common.MlKitException
import com.zalvadex.pdliveness_sdk.facedetector.CameraXLivePreviewActivity

import java.io.IOException

import kotlin.math.abs
import kotlin.math.max

/**
 * Kinds set by constructors: 11 WebView, 8 image loader, 6 ARGB_8888 bitmap, 18 view wrapper, 27
 * TextView, 26 EditText, 16 ContentInfo, 15 builder made from ClipData. Any other kind comes from
 * the (kind, target) constructor.
 */
class AdapterWrapper : ImageAnalysis.Analyzer, OnCompleteListener<Any?>, OnFailureListener, OnSuccessListener<Any?>,
    B0.i_2, O.r_2, i3.e_2, E1.a_2, N.c_2, N.e_2, J.c_2, Cloneable {

    companion object {
        @JvmStatic
        public var sharedInstance: AdapterWrapper? = null

        @JvmStatic
        fun createSuccessResult(chain: y0.j_2?, request: D0.i_2, key: MemoryCache.Key, value: MemoryCache.Value): D0.q_2 {
            val bitmap = value.bitmap
            val resources = request.a.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val dataSource = DataSource.MEMORY_CACHE
            val extras = value.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            // Counts as cached only when a chain exists and its g flag is set.
            val chainCached = chain != null && chain.g
            return D0.q_2(drawable, request, dataSource, key, diskCacheKey, isSampled, chainCached)
        }
    }

    /**
     * Holds the object that every method casts, and its type depends on `kind`.
     */
    var target: Any? = null
    val kind: Int

    public constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    public constructor(webView: WebView) {
        kind = 11
        target = webView
    }

    public constructor(imageLoader: t0.j_2, delegate: A3.a_2) {
        kind = 8
        target = imageLoader
    }

    public constructor(bitmap: Bitmap) {
        kind = 6
        // Both checks run before `target` is set, so a null or non-ARGB_8888 bitmap is refused
        // before it is stored.
        v3.b_2.c(bitmap, "Cannot load null bitmap.")
        v3.b_2.b(bitmap.config == Bitmap.Config.ARGB_8888, "Only supports loading ARGB_8888 bitmaps.")
        target = bitmap
    }

    public constructor(view: View) {
        kind = 18
        // From API 30 the view goes into an N.u_2 of kind 17 with d pointing back at it. Below
        // that it is wrapped in a nested kind-17 AdapterWrapper instead.
        if (Build.VERSION.SDK_INT >= 30) {
            val impl = N.u_2(17, view)
            impl.d = view
            target = impl
        } else {
            target = AdapterWrapper(17, view)
        }
    }

    public constructor(kind: Int) {
        this.kind = kind
        // Kind 19 hands this instance to O.j_2. Kind 25 stores a plain Object and builds a
        // main-looper Handler with a T1.e_2 callback bound to this instance; the handler is not
        // kept in a field.
        when (kind) {
            19 -> target = O.j_2(this)
            25 -> {
                target = Any()
                Handler(Looper.getMainLooper(), T1.e_2(0, this))
            }

            else -> {}
        }
    }

    public constructor(view: TextView) {
        kind = 27
        target = Y.g(view)
    }

    public constructor(text: EditText) {
        kind = 26
        target = A3.a_2(text)
    }

    public constructor(info: ContentInfo) {
        kind = 16
        target = info
    }

    public constructor(data: ClipData, source: Int) {
        kind = 15
        target = ContentInfoHelper.createContentInfoBuilder(data, source)
    }

    /**
     * Only valid when `target` is a ContentInfo (kind 16), like d, e and i.
     */
    override fun a(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * Kind 0 holds the activity itself. Every other kind holds a StartCameraClickListener whose
     * activity is used the same way.
     */
    override fun analyze(proxy: ImageProxy) {
        when (kind) {
            0 -> {
                val activity = target as CameraXLivePreviewActivity
                if (activity.needUpdateGraphicOverlayImageSourceInfo) {
                    // lensFacing 0 is CameraX's front-facing value, so front-camera frames are
                    // drawn mirrored.
                    val isImageFlipped = (activity.lensFacing == 0)
                    // At 90 or 270 degrees, width and height are swapped so the overlay matches
                    // the upright image. For example, a 640x480 frame at 90 degrees is reported as
                    // 480x640.
                    when (proxy.imageInfo.rotationDegrees) {
                        0, 180 -> activity.graphicOverlay?.setImageSourceInfo(proxy.width, proxy.height, isImageFlipped)
                        else -> activity.graphicOverlay?.setImageSourceInfo(proxy.height, proxy.width, isImageFlipped)
                    }
                    // Clearing the flag means the overlay size is set only on the first frame
                    // after the click listener sets it to true.
                    activity.needUpdateGraphicOverlayImageSourceInfo = false
                }
                try {
                    // An MlKitException only shows a short toast, and later frames keep being
                    // analyzed.
                    activity.imageProcessor?.processImage(proxy, activity.graphicOverlay!!)
                } catch (e: MlKitException) {
                    Toast.makeText(activity.applicationContext, e.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val listener = target as StartCameraClickListener
                if (listener.activity.needUpdateGraphicOverlayImageSourceInfo) {
                    val isImageFlipped = (listener.activity.lensFacing == 0)
                    when (proxy.imageInfo.rotationDegrees) {
                        0, 180 -> listener.activity.graphicOverlay?.setImageSourceInfo(proxy.width, proxy.height, isImageFlipped)
                        else -> listener.activity.graphicOverlay?.setImageSourceInfo(proxy.height, proxy.width, isImageFlipped)
                    }
                    listener.activity.needUpdateGraphicOverlayImageSourceInfo = false
                }
                try {
                    listener.activity.imageProcessor?.processImage(proxy, listener.activity.graphicOverlay!!)
                } catch (e: MlKitException) {
                    Toast.makeText(listener.activity.applicationContext, e.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    /**
     * Returns true only when the behavior allows dismissing this view, after moving it one full
     * width off screen and making it transparent.
     */
    override fun b(view: View): Boolean {
        val behavior = (target as SwipeDismissBehavior<*>)
        if (behavior.canSwipeDismissView(view)) {
            val isRtl = (view.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            val swipeDirection = behavior.d_2
            // Slide the view out towards the side it is being dismissed to
            val offset = if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            return true
        }
        return false
    }

    /**
     * Wraps the built ContentInfo in a kind-16 instance, so the result's accessors use a, d, e and
     * i.
     */
    override fun build(): N.f_2 {
        return N.f_2(AdapterWrapper((target as ContentInfo.Builder).build()))
    }

    /**
     * Works out the bitmap's size with k1.a_2.H before handing the entry to the cache.
     */
    override fun c(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = k1.a_2.H(bitmap)
        (target as B0.h_2).d(key, bitmap, extras, size)
    }

    /**
     * Only kind 6 can be cloned. The copy keeps the source's config and mutability and is checked
     * again by the bitmap constructor. All other kinds throw CloneNotSupportedException.
     */
    public override fun clone(): Any {
        return when (kind) {
            6 -> {
                val source = target as Bitmap
                val bitmap = source.copy(source.config!!, source.isMutable)
                AdapterWrapper(bitmap)
            }

            else -> {
                throw CloneNotSupportedException()
            }
        }
    }

    override fun d(): Int {
        return (target as ContentInfo).flags
    }

    override fun e(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * Ignores every level.
     */
    override fun f(level: Int) {

    }

    override fun g(bundle: Bundle?) {
        ContentInfoHelper.setContentExtras(target as ContentInfo.Builder, bundle)
    }

    override fun h(uri: Uri?) {
        ContentInfoHelper.setContentLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun i(): Int {
        return (target as ContentInfo).source
    }

    /**
     * Reports the failure as (null, error) so the handler sees no result string.
     */
    override fun j(call: m3.j_2, e: IOException) {
        (target as C2.u_2).h(null, e)
    }

    /**
     * `use` closes the response on every path. A status from 200 to 299 passes the body text, or
     * null when there is no body, with a null error. Any other status, such as 404, passes null
     * with an IOException that describes the response.
     */
    override fun k(call: m3.j_2, response: i3.u_2) {
        response.use {
            val isOk = response.d in 200..299
            val handler = (target as C2.u_2)
            if (isOk) {
                val body = response.g
                val string = (body?.let {
                    it.i().use { source ->
                        val charset = it.c()?.a(Charsets.UTF_8) ?: Charsets.UTF_8
                        source.n(j3.b_2.r(source, charset))
                    }
                })

                handler.h(string, null)

            } else {
                handler.h(null, IOException("Unexpected code $response"))
            }
        }
    }

    /**
     * Always returns null, so lookups through this method never hit.
     */
    override fun l(key: MemoryCache.Key): MemoryCache.Value? {
        return null
    }

    override fun m() {
        (target as Q_2).a()
    }

    override fun n(flags: Int) {
        ContentInfoHelper.setContentFlags(target as ContentInfo.Builder, flags)
    }

    fun getSinkAt(index: Int): O.i_2? {
        return null
    }

    fun getSourceAt(index: Int): O.i_2? {
        return null
    }

    /**
     * Closes the frame whether the task succeeded or failed; CameraX delivers no further analysis
     * frames until the previous ImageProxy is closed.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ImageProxy).close()
    }

    /**
     * Kind 2 clears the checker's popupShowing flag and requests garbage collection. Other kinds
     * pass the exception to a FaceErrorListener.
     */
    override fun onFailure(e: Exception) {
        when (kind) {

            2 -> {
                "Face detection failed : $e"
                (target as LivenessChecker).pauseEventState = false
                System.gc()
            }

            else -> {
                (target as FaceErrorListener).invoke(e)
            }
        }
    }

    /**
     * Forwards the result unchanged to the wrapped FaceFrameListener.
     */
    override fun onSuccess(result: Any?) {
        (target as FaceFrameListener).invoke(result)
    }

    /**
     * Returns null when the request disables memory-cache reads. It checks the strong cache first
     * and the weak cache only on a miss.
     */
    public fun readCachedBitmap(request: D0.i_2, key: MemoryCache.Key, size: Size, scale: Scale): MemoryCache.Value? {
        if (!request.n.a) return null
        val cache = (target as t0.j_2).c()
        var value: MemoryCache.Value? = null
        if (cache != null) {
            value = cache.a.l(key)
            if (value == null) {
                val weakCache = cache.b
                // The weak map is read while holding its own lock, and the first entry whose
                // bitmap has not been collected wins.
                synchronized(weakCache) {
                    val list = (weakCache.b as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                    if (list != null) {
                        for (index in 0 until list.size) {
                            val entry = list[index] as B0.g
                            val bitmap = entry.b.get() as Bitmap?
                            val candidate = if (bitmap != null) MemoryCache.Value(bitmap, entry.c) else null
                            if (candidate != null) {
                                value = candidate
                                break
                            }
                        }
                        // Periodically purge cleared references
                        if (weakCache.a++ >= 10) {
                            weakCache.a()
                        }
                    }
                }
            }
        }
        val cached = value
        if (cached != null) {
            val bitmap = cached.bitmap
            val config = bitmap.config
            // An entry whose config A3.a_2.F rejects is never returned.
            val isExactlySized = if (A3.a_2.F(request, config ?: Bitmap.Config.ARGB_8888)) {
                val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false
                // For size Size.ORIGINAL, only bitmaps that were not sampled are accepted.
                if (size == Size.ORIGINAL) {
                    !isSampled
                } else {
                    // When the key records a transformation size, it must equal the requested
                    // size's text exactly.
                    val cachedSize = key.extras["coil#transformation_size"]
                    if (cachedSize != null) {
                        cachedSize == size.toString()
                    } else {
                        val srcWidth = bitmap.width
                        val srcHeight = bitmap.height
                        val widthDimension = size.width
                        // A dimension that is not a Dimension.Pixels counts as Int.MAX_VALUE, meaning
                        // unconstrained.
                        val dstWidth = if (widthDimension is Dimension.Pixels) widthDimension.px else Int.MAX_VALUE
                        val heightDimension = size.height
                        val dstHeight = if (heightDimension is Dimension.Pixels) heightDimension.px else Int.MAX_VALUE
                        val multiplier = m1.f_2.j(srcWidth, srcHeight, dstWidth, dstHeight, scale)
                        val lenient = H0.c_2.a(request)
                        // Lenient mode caps the multiplier at 1 and needs only one dimension
                        // within 1px. For example, with the multiplier capped at 0.5 and a 200px
                        // source width, a 100px target matches.
                        val matches = if (lenient) {
                            val clamped = if (multiplier > 1.0) 1.0 else multiplier
                            abs(dstWidth - srcWidth * clamped) <= 1.0 || abs(dstHeight - clamped * srcHeight) <= 1.0
                        } else {
                            // Strict mode needs each dimension to be unconstrained or within 1px
                            // of the bitmap.
                            val matchesWidth = dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || abs(dstWidth - srcWidth) <= 1
                            val matchesHeight = dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || abs(dstHeight - srcHeight) <= 1
                            matchesWidth && matchesHeight
                        }
                        // A non-match is still accepted when the multiplier is 1.0 or the mode is
                        // lenient, unless the multiplier is above 1.0 and the bitmap was sampled.
                        matches || !(multiplier != 1.0 && !lenient || multiplier > 1.0 && isSampled)
                    }
                }
            } else {
                false
            }
            if (isExactlySized) return cached
        }
        return null
    }

    fun getSideSheetOffset(): Int {
        val behavior = (target as SideSheetBehavior<*>)
        // Never negative: m=500 and l=320 give 180, and l above m gives 0.
        return max(0, behavior.m - behavior.l)
    }

    /**
     * Does nothing for a null target and uses the view's window token to close the soft keyboard.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            val inputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun runOnWebView(s: String) {
        // Queues the string with dispatch code 3 on the WebView's thread rather than running it
        // immediately.
        val runnable = TaskDispatchRunnable(this, 3, s)
        (target as WebView).post(runnable)
    }

    /**
     * Always returns false.
     */
    fun performAction(action: Int, extra: Int, bundle: Bundle?): Boolean {
        return false
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 16 gets a custom form. Every other kind uses Object's default text.
            16 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Keyers are tried in list order, and the first one whose registered type accepts the data's
     * class and returns a non-null string supplies the key. A null data value throws as soon as a
     * keyer is checked.
     */
    fun resolveCacheKey(
        request: D0.i_2,
        data: Any?,
        options: Options,
        eventListener: EventListener
    ): MemoryCache.Key? {
        val keyers = (target as t0.j_2).g.c
        var s: String? = null
        for (index in 0 until keyers.size) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as Keyer<Any>
            if ((pair.second as Class<*>).isAssignableFrom(data!!.javaClass)) {
                s = keyer.key(data, options)
                if (s != null) break
            }
        }

        if (s == null) return null


        val parameters = request.x.a

        // An empty parameter set gives an empty map. Any non-empty set throws after its first
        // value is dereferenced, so only requests without parameters get a key.
        val map = if (parameters.isEmpty()) {
            emptyMap()
        } else {
            val linked = LinkedHashMap<Any?, Any?>()
            val iterator = parameters.entries.iterator()
            // Any non-empty parameter set cannot be converted
            if (iterator.hasNext()) {
                iterator.next().value!!
                throw ClassCastException()
            }
            linked
        }

        // The request's f must be non-null, or this throws before any key is returned.
        request.f!!
        // Since map is always empty when this line is reached, the key is always built with
        // emptyMap().
        return if (map.isEmpty()) MemoryCache.Key(s, emptyMap()) else MemoryCache.Key(s, map.toMap() as Map<String, String>)
    }

    /**
     * Calls N on the wrapped object's h.
     */
    fun refresh() {
        (target as b0.s_2).h.N()
    }
}
