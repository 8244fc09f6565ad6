/*
 * Tests the image jobs the page asks the bridge for: saving an image from a URL, a data URI or a
 * gallery entry, saving a screenshot, and sharing an image or text. A local HTTP server serves one
 * good image and one 404 page. Media, registered under the authority "media", stands in for the
 * device's media store. tell() runs a call and waits for the message the page gets back, and
 * saved() checks that the message names a finished row in Media and returns that row's bytes.
 */
package app.web;

import static android.provider.MediaStore.MediaColumns.IS_PENDING;
import static android.provider.MediaStore.MediaColumns.MIME_TYPE;
import static android.provider.MediaStore.MediaColumns.RELATIVE_PATH;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.PixelCopy;
import android.view.View;

import androidx.core.content.FileProvider;

import com.pt.prd.maxme.MainActivity;
import com.pt.prd.maxme.WebAppBridge;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** W9 save image, W10 screenshot, W11 share, called as the page calls the `Android` object. */
@RunWith(RobolectricTestRunner.class)
public class ImageJobsTest {

    /** The device's media store: one row of columns and one file per image. */
    public static class Media extends ContentProvider {
        /**
         * Each inserted row gets the id rows.size() after the add, so ids start at 1 and row()
         * maps an id back with id − 1.
         */
        final List<ContentValues> rows = new ArrayList<>();
        /**
         * When set, openFile returns null, so any job that writes into the store gets no file to
         * write to.
         */
        boolean full;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) {
            // Updates merge into the stored row, so a later IS_PENDING change is what saved()
            // sees.
            row(uri).putAll(values);
            return 1;
        }
        /**
         * The resolver's type for a media uri is the row's own MIME_TYPE; this is how the gallery
         * entry in the first test reports image/webp.
         */
        @Override public String getType(Uri uri) { return row(uri).getAsString(MIME_TYPE); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return full ? null : ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        ContentValues row(Uri uri) { return rows.get((int) ContentUris.parseId(uri) - 1); }
        /**
         * Every row id has its own file in the cache directory; the test reads saved bytes from it
         * and writes the gallery entry's bytes into it.
         */
        File file(Uri uri) { return new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri)); }
    }

    /**
     * Served by /a.png and expected back unchanged after saving or sharing.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1};
    private HttpServer server;
    private String base;
    private MainActivity activity;
    private WebAppBridge bridge;
    private Media media;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", x -> {
            x.getResponseHeaders().set("Content-Type", "image/png");
            x.sendResponseHeaders(200, PNG.length);
            x.getResponseBody().write(PNG);
            x.close();
        });
        server.createContext("/gone.png", x -> {
            byte[] page = "<h1>Not found</h1>".getBytes();
            x.getResponseHeaders().set("Content-Type", "text/html");
            x.sendResponseHeaders(404, page.length);
            x.getResponseBody().write(page);
            x.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = activity.getBridge();
        media = Robolectric.buildContentProvider(Media.class).create("media").get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the page's call and returns the next message the page is told. */
    private String tell(Runnable call) throws Exception {
        // Evaluating an empty script resets the last evaluated script to "", so the loop below can
        // tell when a new message arrives.
        activity.webView.evaluateJavascript("", null);
        call.run();
        // Jobs may finish after the call returns, so the loop idles the main looper and sleeps 10
        // ms per round, for about ten seconds at most.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            String js = shadowOf(activity.webView).getLastEvaluatedJavascript();
            if (!js.isEmpty()) {
                // Takes the text between "{data:" and the last "}))" and parses it as the only
                // element of a JSON array, so a quoted, escaped string comes back as plain text.
                return new JSONArray("[" + js.substring(js.indexOf("{data:") + 6, js.lastIndexOf("}))")) + "]").getString(0);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the page was not told");
    }

    /** Checks the told uri names a finished row in Pictures/Maxme with this type; returns its bytes. */
    private byte[] saved(String told, String prefix, String mime) throws Exception {
        assertTrue(told, told.startsWith(prefix + "content://media/"));
        Uri uri = Uri.parse(told.substring(prefix.length()));
        ContentValues row = media.row(uri);
        assertEquals(mime, row.getAsString(MIME_TYPE));
        assertEquals("Pictures/Maxme", row.getAsString(RELATIVE_PATH));
        // IS_PENDING must be back to 0, so the row was marked finished after its bytes were
        // written.
        assertEquals(0, (int) row.getAsInteger(IS_PENDING));
        return Files.readAllBytes(media.file(uri).toPath());
    }

    @Test
    public void downloadImageSavesEachSourceKindIntoPictures() throws Exception {
        byte[] jpeg = {-1, -40, -1, -32, 1, 2};
        byte[] webp = "RIFF0000WEBPVP8 ".getBytes();
        ContentValues picked = new ContentValues();
        picked.put(MIME_TYPE, "image/webp");
        // Inserting through the resolver creates a row in Media, whose uri then serves as a
        // gallery image the page could pass in.
        Uri gallery = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picked);
        Files.write(media.file(gallery).toPath(), webp);

        // The three calls cover an http URL, a base64 data URI and a content uri; each must keep
        // its bytes and its own MIME type.
        assertArrayEquals(PNG, saved(tell(() -> bridge.downloadImage(base + "/a.png")), "downloadimg:", "image/png"));
        String data = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(jpeg);
        assertArrayEquals(jpeg, saved(tell(() -> bridge.downloadImage(data)), "downloadimg:", "image/jpeg"));
        assertArrayEquals(webp, saved(tell(() -> bridge.downloadImage(gallery.toString())), "downloadimg:", "image/webp"));
    }

    @Test
    public void failedFetchOrDeniedStorageIsReportedAndNothingSaved() throws Exception {
        assertEquals("downloadimg:error", tell(() -> bridge.downloadImage(base + "/gone.png")));
        // The 404 page must add no row to the store, not even a pending one.
        assertTrue(media.rows.isEmpty());
        assertEquals("shareimg_err", tell(() -> bridge.shareImage(base + "/gone.png")));
        // A failed fetch for sharing must not start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Up to API 28 the bridge asks for the storage permission first; a denial is reported too.
        bridge.getImagePayloadLoader().getPermissionLauncher().launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED; the denial must reach the page as the same
        // downloadimg:error.
        assertEquals("downloadimg:error", tell(() -> activity.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions, new int[] {-1})));
    }

    @Test
    public void saveImgWritesPngScreenshot() throws Exception {
        byte[] png = saved(tell(bridge::saveImg), "saveimg:", "image/png");
        // The screenshot's width must match the decor view's width.
        assertEquals(activity.getWindow().getDecorView().getWidth(), BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }

    @Test
    public void failedCopyDrawsTheViewAndUnwritableStoreIsReported() throws Exception {
        // With openFile returning null the screenshot cannot be written, and the page must get
        // saveimg:error.
        media.full = true;
        assertEquals("saveimg:error", tell(bridge::saveImg));
        media.full = false;
        View view = activity.getWindow().getDecorView(); // laid out, as a device lays out the WebView
        Bitmap copy = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The listener is driven directly with a 1×1 copy bitmap so the copy-failed path can be
        // tested without a real PixelCopy.
        PixelCopyListener listener = new PixelCopyListener(bridge.getScreenshotSaver(), copy, view);
        byte[] png = saved(tell(() -> listener.onPixelCopyFinished(PixelCopy.ERROR_SOURCE_NO_DATA)), "saveimg:", "image/png");
        // The saved width is the view's width and not 1, so the failed copy was replaced by
        // drawing the view.
        assertEquals(view.getWidth(), BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }

    @Test
    public void shareImageOpensChooserWithReadableContentUri() throws Exception {
        // FileProvider keeps its roots in a static cache that outlives each test's data directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Registers FileProvider with the manifest's provider info for "<package>.fileprovider",
        // so content uris made for sharing can be opened.
        Robolectric.buildContentProvider(FileProvider.class).create(activity.getPackageManager()
            .resolveContentProvider(activity.getPackageName() + ".fileprovider", PackageManager.GET_META_DATA));
        bridge.shareImage("data:image/png;base64," + Base64.getEncoder().encodeToString(PNG));
        Intent chooser = null;
        // The chooser may start only after work the call hands off, so the loop polls for up to
        // 1000 rounds of 10 ms.
        for (int i = 0; i < 1000 && chooser == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The read grant flag lets the chosen app open the shared uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading the shared uri back through the resolver must give the original bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(PNG, in.readAllBytes());
        }

        bridge.shareText("see you");
        // Read without idling or polling, so shareText must start its chooser during the call
        // itself.
        Intent text = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("see you", text.getStringExtra(Intent.EXTRA_TEXT));
    }
}
