/*
 * Each test builds AdapterWrapper through a different constructor and checks it only by what it
 * hands back. The cache test stores two bitmaps through one wrapper and reads them through a
 * second one built over the strong and weak caches. The callback test collects text and error
 * pairs in a list. The builder test reads its fields back off the built object, and the keyboard
 * test watches Robolectric's input-method shadow.
 */
package liveness.face

import android.app.Activity
import android.content.ClipData
import android.graphics.Bitmap
import android.net.Uri
import android.view.ContentInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import coil.memory.MemoryCache
import coil.size.Scale
import coil.size.Size
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/** S2/S3: AdapterWrapper's memory-cache, HTTP-callback, ContentInfo and keyboard roles as their libraries call them. */
@RunWith(RobolectricTestRunner::class)
class AdapterWrapperRolesTest {
    @Test
    fun strongCacheHandsEntriesToWeakCacheThatLookupsRead() {
        val weak = B0.h_2()
        val strong = AdapterWrapper(0, weak)
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        val (key, sampled) = listOf("full", "small").map { MemoryCache.Key(it, mapOf()) }
        // The two entries differ only in coil#is_sampled; the lookups below expect only the
        // unsampled entry back.
        strong.c(key, bitmap, mapOf("coil#is_sampled" to false))
        strong.c(sampled, bitmap, mapOf("coil#is_sampled" to true))
        // The strong cache itself finds nothing for this key, so later hits must come from the
        // weak cache it passed the entry to.
        assertNull(strong.l(key))
        val cache = AdapterWrapper(t0.j_2(B0.RealMemoryCache(strong, weak), listOf()), A3.a_2(0))
        fun read(key: MemoryCache.Key, enabled: Boolean = true) = cache.readCachedBitmap(
            D0.i_2(RuntimeEnvironment.getApplication(), "url", enabled, mapOf(), false), key, Size.ORIGINAL, Scale.FIT)
        assertSame(bitmap, read(key)!!.bitmap)
        assertNull(read(sampled))
        // With the request's cache flag false, even a stored key returns null.
        assertNull(read(key, false))
    }

    @Test
    fun httpCallbackHandsOnBodyTextOrError() {
        val results = mutableListOf<Any?>()
        val callback = AdapterWrapper(0, C2.u_2 { text, error -> results.addAll(listOf(text, error)) })
        // The body starts with a byte-order mark, which the callback drops before handing on
        // hello.
        val body = app.net.WrappedResponseBody(v3.i_2("\uFEFFhello".byteInputStream()), v3.u_2("text/plain", null))
        val headers = b1.ClientWrapper(9).n()
        callback.k(m3.j_2(), i3.u_2(200, headers, body, null, 0, 0))
        assertEquals(listOf("hello", null), results)
        // Reading the body a second time throws, so the callback has consumed it.
        assertThrows(IllegalStateException::class.java) { body.i() }
        callback.k(m3.j_2(), i3.u_2(404, headers, null, null, 0, 0))
        // Each call appends two items, so results[3] is the error from the 404 call, which had no
        // body.
        assertEquals("Unexpected code Response{code=404}", (results[3] as IOException).message)
        val offline = IOException("offline")
        callback.j(m3.j_2(), offline)
        // A transport failure hands on null text and the same exception object.
        assertEquals(listOf(null, offline), results.subList(4, 6))
    }

    @Test
    fun contentInfoBuilderBuildsWrappedContentInfo() {
        val clip = ClipData.newPlainText("label", "text")
        val builder = AdapterWrapper(clip, ContentInfo.SOURCE_CLIPBOARD)
        builder.h(Uri.EMPTY)
        builder.n(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        // The built object wraps another AdapterWrapper, whose accessors return clip, source,
        // flags and link URI.
        val info = builder.build().a as AdapterWrapper
        assertEquals(listOf(clip, ContentInfo.SOURCE_CLIPBOARD, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, Uri.EMPTY),
            listOf(info.a(), info.i(), info.d(), info.e().linkUri))
        assertTrue(info.toString().startsWith("ContentInfoCompat{"))
    }

    @Test
    fun keyboardControllerHidesTheSoftKeyboard() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity).also { activity.setContentView(it) }
        val imm = activity.getSystemService(InputMethodManager::class.java)!!
        imm.showSoftInput(field, 0)
        // With a null view the keyboard stays up; only the call given the EditText hides it.
        AdapterWrapper(17, null).hideKeyboard()
        assertTrue(shadowOf(imm).isSoftInputVisible)
        AdapterWrapper(17, field).hideKeyboard()
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }
}
