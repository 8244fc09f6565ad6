/*
 * Runs CameraXLivePreviewActivity under Robolectric one frame at a time. setUp resets the camera
 * provider, permission, detector failure and TFLite scores that all tests share. launch or start
 * builds the screen. frame sets the faces the detector will return, feeds one bitmap, advances the
 * main looper 100 ms, draws the overlay and waits for any background anti-spoof round. awaitAction
 * and perform turn the checker's state strings into face sequences, and each test then reads the
 * result code, result extras, dialogs or checker states.
 */
package com.zalvadex.pdliveness_sdk.facedetector

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import app.liveness.LivenessLauncher
import app.liveness.ThemePDL
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.zalvadex.pdliveness_sdk.PDLActivity
import com.zalvadex.pdliveness_sdk.R
import liveness.ConfigColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.time.Duration

/** L2/L3: the liveness screen run on camera frames, ML Kit faces and TFLite scores fed through the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LivenessScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * get() blocks on the provider future once; every test then uses this same instance to feed
     * frames and to check bindings.
     */
    private val camera = ProcessCameraProvider.getInstance(app).get()

    @Before
    fun setUp() {
        LivenessLauncher.init(app, 0)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Existing bindings are dropped, and both lens facings are added so the lens-switch test
        // starts with a front and a back lens.
        camera.unbindAll()
        camera.lensFacings += listOf(CameraSelector.LENS_FACING_FRONT, CameraSelector.LENS_FACING_BACK)
        // Clearing failure restores normal detection, since detectorFailureCancelsWithError sets
        // it.
        FaceDetection.failure = null
        // No mask, no glasses, a real face.
        org.tensorflow.lite.a_2.scores = floatArrayOf(0f, 255f)
    }

    /** The extras LivenessLauncher.start puts as FaceScanHandler sets it up, asking a 300x400 image and a red title colour. */
    private fun launch(random: Boolean = true, actions: Int = 1, setDetect: Boolean = true, lux: Float? = null): CameraXLivePreviewActivity {
        // countDownTimeout 20 is the overall limit that the timeout tests reach by idling, and red
        // is the colour the timeout title is checked against.
        val intent = Intent(app, CameraXLivePreviewActivity::class.java)
            .putExtra("isBlink", true).putExtra("isSmile", true).putExtra("isTurnLeft", true).putExtra("isTurnRight", true)
            .putExtra("actionRandom", random).putExtra("maxActionForPass", actions).putExtra("countDownTimeout", 20)
            .putExtra("imageWidth", 300).putExtra("imageHeight", 400).putExtra("setDetect", setDetect)
            .putExtra("timeoutPerAction", 5).putExtra("configColor", ConfigColor("#FF0000")).putExtra("fontId", R.font.pdl_font)
            .putExtra("theme", ThemePDL.WHITE).putExtra("imageQuality", 0.8)
        return start(intent, lux)
    }

    private fun start(intent: Intent, lux: Float? = null): CameraXLivePreviewActivity {
        // buildActivity only constructs the activity, so a light sensor can be registered before
        // setup() runs onCreate.
        val controller = Robolectric.buildActivity(CameraXLivePreviewActivity::class.java, intent)
        val sensors = controller.get().getSystemService(SensorManager::class.java)
        val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT)
        // With lux null, no light sensor is added at all.
        if (lux != null) shadowOf(sensors).addSensor(light)
        val act = controller.setup().get()
        // The reading is sent after setup, once the activity has had its chance to register as a
        // listener.
        if (lux != null) shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, floatArrayOf(lux)).build())
        // Idling 3 s lets delayed start-up work run before any frame is fed.
        idle(3000)
        return act
    }

    /**
     * idleFor advances the paused main looper's clock and runs every task due in that span;
     * idle(0) runs only tasks already due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Defaults give a still face: yaw 0, smile 0.5 and both eyes open at 0.9, with a 200x200 box
     * inside the default 240x320 frame.
     */
    private fun face(yaw: Float = 0f, smile: Float = 0.5f, eyes: Float = 0.9f) =
        Face(Rect(20, 60, 220, 260), yaw, smile, eyes, eyes)

    /** One camera frame 100 ms after the last; the test draws the overlay as the display would. */
    private fun frame(act: CameraXLivePreviewActivity, vararg faces: Face, width: Int = 240, height: Int = 320) {
        // An empty vararg makes the detector report a frame with no faces.
        FaceDetection.faces = faces.toList()
        camera.feedFrame(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), 0)
        idle(100)
        act.graphicOverlay!!.draw(Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)))
        // The anti-spoof round runs on a background dispatcher until pauseEventState drops.
        val end = System.currentTimeMillis() + 5000
        // Polls in real time because the round runs off the main looper, and idle(0) lets its
        // posted results land. After 5 s the loop gives up without failing and leaves the outcome
        // to the assertions.
        while (act.imageProcessor?.pauseEventState == true && System.currentTimeMillis() < end) {
            Thread.sleep(5); idle(0)
        }
        idle(0)
    }

    /** Shows a still face until the screen asks for an action; returns it. */
    private fun awaitAction(act: CameraXLivePreviewActivity): String {
        val checker = act.imageProcessor!!
        // At most 41 still frames are fed, stopping as soon as the overall state reads
        // START_ACTION_ALL.
        for (i in 0..40) if (checker.stopAllState == "START_ACTION_ALL") break else frame(act, face())
        // Returns the first action whose state starts with START, or the empty string when none
        // does; tests treat the empty string as no action asked.
        return mapOf("BLINK" to checker.stopBlinkState, "SMILE" to checker.stopSmileState, "TURN_LEFT" to checker.stopTurnLeftState,
            "TURN_RIGHT" to checker.stopTurnRightState).filterValues { it.startsWith("START") }.keys.firstOrNull() ?: ""
    }

    /**
     * BLINK alternates eye-open 0.9 and 0.1 three times, and SMILE goes from 0.05 to 0.95.
     * TURN_LEFT is yaw 22, and anything else, TURN_RIGHT or the empty string, is yaw -25.
     */
    private fun perform(act: CameraXLivePreviewActivity, action: String) = when (action) {
        "BLINK" -> listOf(0.9f, 0.1f, 0.9f, 0.1f, 0.9f, 0.1f).map { face(eyes = it) }
        "SMILE" -> listOf(face(smile = 0.05f), face(smile = 0.95f))
        "TURN_LEFT" -> listOf(face(yaw = 22f))
        else -> listOf(face(yaw = -25f))
    }.forEach { frame(act, it) }

    /**
     * !! throws if the dialog lacks the id, which fails the test.
     */
    private fun click(dialog: android.app.Dialog, id: Int) = dialog.findViewById<Button>(id)!!.performClick()

    @Test
    fun actionsPickedAtRandomPassAndReturnJpegOfAskedSize() {
        val act = launch(actions = 2)
        val checker = act.imageProcessor!!
        val first = awaitAction(act)
        perform(act, first)
        val second = awaitAction(act)
        // Random order with two required actions must not ask for the same action twice.
        assertNotEquals(first, second)
        assertTrue(listOf("BLINK", "SMILE", "TURN_LEFT", "TURN_RIGHT").containsAll(listOf(first, second)))
        perform(act, second)
        // Up to 11 more still frames let the screen capture its image; feeding stops once the
        // screen is finishing.
        for (i in 0..10) if (!act.isFinishing) frame(act, face())

        val result = shadowOf(act)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val jpeg = result.resultIntent.getByteArrayExtra("IMAGE_BYTE_ARRAY")!!
        // A JPEG begins FF D8, so byte 1 must be 0xD8.
        assertEquals(0xD8.toByte(), jpeg[1])
        val image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        assertEquals(300 to 400, image.width to image.height)
        assertTrue(checker.isShutdown)
    }

    @Test
    fun overallTimeoutShowsPopupAndTryAgainRestarts() {
        val act = launch()
        val checker = act.imageProcessor!!
        awaitAction(act)
        // 20 000 ms uses up the 20 s countDownTimeout, and the next frame is when the checker
        // notices it.
        idle(20_000)
        frame(act, face())
        assertTrue(checker.dialogTimeout.isShowing)
        // Color.RED is the int value of the #FF0000 passed in launch.
        assertEquals(Color.RED, checker.dialogTimeout.findViewById<TextView>(R.id.titleHeader)!!.currentTextColor)

        click(checker.dialogTimeout, R.id.buttonTimeoutDetectAgain)
        assertFalse(checker.dialogTimeout.isShowing)
        // A fresh action, with the screen still open, shows that the check restarted instead of
        // ending.
        assertNotEquals("", awaitAction(act))
        assertFalse(act.isFinishing)
    }

    @Test
    fun twoFacesShowPopupTryAgainRestartsQuitCancels() {
        val act = launch()
        val checker = act.imageProcessor!!
        awaitAction(act)
        // 12 s plus the later 10 s passes the first attempt's 20 s limit but stays within the one
        // that Try again starts.
        idle(12_000)
        frame(act, face(), face())
        assertTrue(checker.dialogFaceMoreOne.isShowing)
        // A second face stops all actions while the popup shows.
        assertEquals("STOP_ACTION_ALL", checker.stopAllState)

        // Try again starts a new overall timeout; the first attempt's runs out unseen.
        click(checker.dialogFaceMoreOne, R.id.buttonDetectAgain)
        assertNotEquals("", awaitAction(act))
        idle(10_000)
        frame(act, face())
        assertFalse(checker.dialogTimeout.isShowing)

        frame(act, face(), face())
        assertTrue(checker.dialogFaceMoreOne.isShowing)
        // buttonQuite cancels the screen instead of retrying.
        click(checker.dialogFaceMoreOne, R.id.buttonQuite)
        assertTrue(act.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).resultCode)
    }

    @Test
    fun spoofScoreAtCaptureShowsSpoofPopup() {
        // Real-face score 100 of 255 (39%) fails the one-frame spoof check; still no mask, no glasses.
        org.tensorflow.lite.a_2.scores = floatArrayOf(0f, 100f)
        // random = false asks for the actions in fixed order, so the first action can be
        // predicted.
        val act = launch(random = false)
        val checker = act.imageProcessor!!
        // Fixed order starts with the first configured action.
        assertEquals("BLINK", awaitAction(act))
        perform(act, "BLINK")
        // Up to 11 still frames are fed until the spoof popup appears.
        for (i in 0..10) if (!checker.dialogTitle.isShowing) frame(act, face())

        assertTrue(checker.dialogTitle.isShowing)
        assertEquals(act.getString(R.string.dialog_title), checker.dialogTitle.findViewById<TextView>(R.id.titleHeader)!!.text.toString())
        // The loading dialog must already be gone when the spoof popup shows.
        assertFalse(act.isLoadingDialogShowing())
        assertFalse(act.isFinishing)
    }

    /** A close face, taller than the mask model's crop, still goes through the mask check. */
    @Test
    fun closeMaskedFaceIsFoundMasked() {
        // The two scores are swapped from setUp's values, and the screen is expected to read this
        // as a mask.
        org.tensorflow.lite.a_2.scores = floatArrayOf(255f, 0f)
        val act = launch()
        // The box is 200 wide and 600 tall, from 420 to 1020, in a 1080x1440 frame; ten frames are
        // fed before maskState is read.
        repeat(10) { frame(act, Face(Rect(440, 420, 640, 1020), 0f, 0.5f, 0.9f, 0.9f), width = 1080, height = 1440) }
        assertEquals("HAVE_MASK", act.imageProcessor!!.maskState)
    }

    @Test
    fun darkSceneShowsDarkNotice() {
        // Passing a lux value also registers the light sensor, as start shows.
        val act = launch(lux = 0.5f)
        repeat(10) { frame(act, face()) }
        assertEquals(act.getString(R.string.notice_dark), act.titleView!!.text.toString())
        assertEquals(View.VISIBLE, act.titleView!!.visibility)
        // Actions stay stopped while the dark notice shows.
        assertEquals("STOP_ACTION_ALL", act.imageProcessor!!.stopAllState)
    }

    @Test
    fun detectorFailureCancelsWithError() {
        val act = launch()
        // The failure is set after launch, so start-up runs normally and the next frame is the
        // first to fail.
        FaceDetection.failure = IllegalStateException("no model")
        frame(act)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).resultCode)
        // The message is the fixed prefix, a space, then the exception's toString, which is its
        // class name, a colon and its message.
        assertEquals("Face detection failed java.lang.IllegalStateException: no model",
            shadowOf(act).resultIntent.getStringExtra("ERROR"))
    }

    @Test
    fun cameraBindsOnceThePermissionIsGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val act = launch()
        assertEquals(Manifest.permission.CAMERA, shadowOf(act).lastRequestedPermission.requestedPermissions[0])
        // No checker exists while the permission is missing.
        assertEquals(null, act.imageProcessor)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Grant result 0 equals PackageManager.PERMISSION_GRANTED, and the callback is invoked by
        // hand with request code 1.
        act.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(0))
        assertTrue(camera.isBound(act.analysisUseCase))
        assertNotEquals("", awaitAction(act))
    }

    /** L3: without setDetect the start button shows; a tap builds the checker and starts analysis. */
    @Test
    fun startButtonBuildsCheckerAndStartsAnalysis() {
        // setDetect false leaves analysis off until the Start button is tapped.
        val act = launch(setDetect = false)
        val button = act.findViewById<Button>(R.id.showChecker)!!
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(null, act.imageProcessor)

        button.performClick()
        assertEquals(View.GONE, button.visibility)
        assertTrue(camera.isBound(act.analysisUseCase))
        assertNotEquals("", awaitAction(act))
    }

    /** L4 with L3: the SDK's host starts the screen; after Start and a face it returns a JPEG and the host finishes. */
    @Test
    fun sdkHostRunsCheckToResultAndFinishes() {
        val host = Robolectric.buildActivity(PDLActivity::class.java).setup().get()
        val screen = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(CameraXLivePreviewActivity::class.java.name, screen.component!!.className)
        // No lux is passed, so the screen gets no light sensor.
        val act = start(screen)
        act.findViewById<Button>(R.id.showChecker)!!.performClick()
        // Only still faces are fed, up to 41 frames, until the screen finishes.
        for (i in 0..40) if (!act.isFinishing) frame(act, face())

        val result = shadowOf(act)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val jpeg = result.resultIntent.getByteArrayExtra("IMAGE_BYTE_ARRAY")!!
        // The host's intent yields a 1080-wide image, unlike the 300 asked by launch.
        assertEquals(1080, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size).width)
        // No step of the finished check stays queued.
        assertFalse(act.imageProcessor!!.captureHandler.hasMessagesOrCallbacks())
        // The screen's own code and intent are handed back to the host, as the platform would
        // deliver them.
        shadowOf(host).receiveResult(screen, result.resultCode, result.resultIntent)
        assertTrue(host.isFinishing)
    }

    /** The lens switch rebinds preview and analysis to the other lens; without another lens the screen cancels. */
    @Test
    fun lensSwitchRebindsOrCancelsWithoutOtherLens() {
        val act = launch()
        val lens = act.findViewById<CompoundButton>(R.id.lensSwitch)!!
        lens.performClick()
        // One tap moves from the front lens to the back one and rebinds analysis.
        assertEquals(CameraSelector.LENS_FACING_BACK, act.lensFacing)
        assertTrue(camera.isBound(act.analysisUseCase))
        assertNotEquals("", awaitAction(act))

        // Only the back lens is left, so the next tap has no front lens to switch to.
        camera.lensFacings.remove(CameraSelector.LENS_FACING_FRONT)
        lens.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).resultCode)
        // 0 is CameraSelector.LENS_FACING_FRONT, the lens the tap tried to switch back to.
        assertEquals("This device does not have lens with facing: 0", shadowOf(act).resultIntent.getStringExtra("ERROR"))
    }
}
