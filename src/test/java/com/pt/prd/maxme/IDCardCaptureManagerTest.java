package com.pt.prd.maxme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class IDCardCaptureManagerTest {

    MainActivity activity;
    ProcessCameraProvider camera;

    @Before
    public void openCapture() throws Exception {
        PageScripts.scripts.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera = (ProcessCameraProvider) ProcessCameraProvider.getInstance(activity).get();
        camera.unbindAll();
        ((WebAppBridge) Shadows.shadowOf(activity.webView).getJavascriptInterface("Android")).scanIdCard();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> click(int id) throws Exception {
        activity.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.idPreview));
        return PageScripts.messages("idcard:");
    }

    /** W6: the shutter crops the camera frame to the card frame and the page gets it as idcard:<b64>. */
    @Test
    public void shutterSendsFrameCroppedToCard() throws Exception {
        View preview = activity.findViewById(R.id.idPreview);
        RectF card = ((CardFrameView) activity.findViewById(R.id.idOverlay)).getFrameRect();
        assertTrue(preview.getWidth() > 0 && card.width() > 0);
        // The camera frame is twice the view's size and 100 px taller; the preview shows its middle,
        // so the card area is the frame rectangle doubled and moved 50 px down.
        int w = preview.getWidth() * 2, h = preview.getHeight() * 2 + 100;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = card.contains(x / 2f, (y - 50) / 2f) ? Color.RED : Color.BLUE;
            }
        }
        camera.feedFrame(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), 0);

        List<String> messages = click(R.id.idShutter);
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).startsWith("idcard:"));
        byte[] jpeg = Base64.decode(messages.get(0).substring(7), Base64.DEFAULT);
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(card.width() * 2, cropped.getWidth(), 2);
        assertEquals(card.height() * 2, cropped.getHeight(), 2);
        // Both corners of the crop lie in the card area, not in the blue around it.
        assertTrue(Color.blue(cropped.getPixel(3, 3)) < 64);
        assertTrue(Color.blue(cropped.getPixel(cropped.getWidth() - 4, cropped.getHeight() - 4)) < 64);
    }

    @Test
    public void closeSendsCancel() throws Exception {
        assertEquals(List.of("idcard:cancel"), click(R.id.idClose));
    }

    /** A failed capture (no frame reached the camera) shows the toast and cancels. */
    @Test
    public void captureErrorShowsToastAndCancels() throws Exception {
        assertEquals(List.of("idcard:cancel"), click(R.id.idShutter));
        assertEquals("ถ่ายภาพไม่สำเร็จ", ShadowToast.getTextOfLatestToast());
    }
}
