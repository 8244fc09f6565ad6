/*
 * Starts PDLActivity under Robolectric and hands it a cancelled result for the liveness screen it
 * launched. It then checks that the host finishes only after back is pressed.
 */
package com.zalvadex.pdliveness_sdk.facedetector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalvadex.pdliveness_sdk.PDLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectorFragmentTest {
    /**
     * setup() runs create, start and resume, so the host has already launched its screen by the
     * time the next two fields read it.
     */
    private final PDLActivity host = Robolectric.buildActivity(PDLActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(host);
    /**
     * This is the most recent launch-for-result; .intent throws on null if the host started
     * nothing during setup.
     */
    private final Intent screen = shadow.getNextStartedActivityForResult().intent;

    /** L4: a cancelled screen leaves the host open; back then finishes it. */
    @Test
    public void cancelKeepsHostAndBackFinishesIt() {
        // A null data intent stands for a cancelled screen that returns no extras.
        shadow.receiveResult(screen, Activity.RESULT_CANCELED, null);
        assertFalse(host.isFinishing());
        host.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(host.isFinishing());
    }
}
