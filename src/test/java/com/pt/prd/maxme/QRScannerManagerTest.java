/*
 * Checks the QR scanner opened from the page: with camera permission a preview appears, the first
 * detected code is posted to the page once as qr:<code> and the scanner closes. A denied
 * permission or closeQR leaves no preview and no message. Every test seeds one code, PAY-42, into
 * BarcodeScanner.detected and feeds plain frames to the camera provider. Messages are read from
 * PageScripts, which keeps every evaluated script.
 */
package com.pt.prd.maxme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class QRScannerManagerTest {
    MainActivity activity;
    WebAppBridge page;
    ProcessCameraProvider camera;

    @Before
    public void start() throws Exception {
        // The script list is static, so it would otherwise carry messages over from earlier tests.
        PageScripts.scripts.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = (WebAppBridge) Shadows.shadowOf(activity.webView).getJavascriptInterface("Android");
        camera = (ProcessCameraProvider) ProcessCameraProvider.getInstance(activity).get();
        // Starts each test with no use cases bound, so only what openQR binds can receive frames.
        camera.unbindAll();
        BarcodeScanner.detected.add(new Barcode("PAY-42"));
    }

    @After
    public void clearCodes() {
        // detected is static as well; emptying it here keeps the seeded code out of other tests.
        BarcodeScanner.detected.clear();
    }

    /** Opens the scanner and answers the camera permission request it makes. */
    private void open(boolean granted) {
        page.openQR();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        // The scanner must ask for the camera permission, and as the first one requested.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; the request code and names are
        // echoed back unchanged.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {granted ? 0 : -1});
        idle();
    }

    /** Two camera frames, both holding the code, then whatever the page got. */
    private List<String> scanFrames() throws Exception {
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Two frames are fed so that a second detection would show up as a duplicate message.
        camera.feedFrame(frame, 0);
        camera.feedFrame(frame, 0);
        idle();
        return PageScripts.messages("qr:");
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** W7: the first code reaches the page once and the scanner closes. */
    @Test
    public void codeGoesToPageOnceAndCloses() throws Exception {
        open(true);
        assertNotNull(activity.findViewById(R.id.qrPreview));
        // One message after two frames means the code is sent only once.
        assertEquals(List.of("qr:PAY-42"), scanFrames());
        assertNull(activity.findViewById(R.id.qrPreview));
        // messages reads every script since setup, so the same single entry after more frames
        // means nothing new reached the page once the scanner closed.
        assertEquals(List.of("qr:PAY-42"), scanFrames());
    }

    @Test
    public void deniedCameraSendsNothingAndBindsNothing() throws Exception {
        open(false);
        assertNull(activity.findViewById(R.id.qrPreview));
        // Nothing is bound after a denial, so the frames reach no scanner.
        assertEquals(List.of(), scanFrames());
    }

    @Test
    public void closeQRUnbindsCamera() throws Exception {
        open(true);
        page.closeQR();
        assertNull(activity.findViewById(R.id.qrPreview));
        assertEquals(List.of(), scanFrames());
    }
}
