/*
 * Runs a face liveness check on camera frames. processImage turns each YUV frame into an upright
 * bitmap and sends the frame to an ML Kit face detector, handing the results, this checker and the
 * bitmap to FaceFrameListener or FaceErrorListener. TensorFlow Lite models judge spoofing
 * (isRealFace, which feeds classifyFace's score averages), glasses (checkGlasses) and masks
 * (recognizeMask with onMaskDetected). Challenge actions are drawn by advanceAction and shown by
 * setAction, which toggles hint views and flips the STOP_/START_ string fields. Handlers, a
 * one-second Timer and three dialogs drive timeouts and retries; reset restores the string states,
 * and release tears everything down and leaves the checker unusable.
 */
package liveness.face

import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.YuvImage
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Trace
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.zalvadex.pdliveness_sdk.R
import com.zalvadex.pdliveness_sdk.facedetector.CameraXLivePreviewActivity
import com.zalvadex.pdliveness_sdk.facedetector.GraphicOverlay
import liveness.ConfigColor
import liveness.tflite.MaskClassifier
import liveness.tflite.Recognition
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import java.util.Timer
import java.util.Vector
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.tensorflow.lite.DataType

/**
 * The three countdown parameters are in seconds and are turned into milliseconds below.
 * Construction can throw IOException while the mask label asset is read, and it throws
 * RuntimeException if the mask model fails to load.
 */
class LivenessChecker @Throws(IOException::class) constructor(
    val context: Context,
    val backgroundImage: AppCompatImageView?,
    val detectedBackground: Int,
    val undetectedBackground: Int,
    val adviceImage: AppCompatImageView?,
    val messageView: TextView?,
    val smileHintView: TextView?,
    val blinkHintView: TextView?,
    val turnLeftHintView: TextView?,
    val turnRightHintView: TextView?,
    val titleView: TextView?,
    val isBlink: Boolean,
    val isSmile: Boolean,
    val isTurnLeft: Boolean,
    val isTurnRight: Boolean,
    val actionRandom: Boolean,
    val maxActionForPass: Int,
    countDownForStartDetect: Int,
    countDownTimeout: Int,
    @JvmField val activity: CameraXLivePreviewActivity,
    val imageWidth: Int,
    val imageHeight: Int,
    timeoutPerAction: Int,
    val showGuide: Boolean,
    val fontRes: Int?,
    val colorConfig: ConfigColor?
) {

    /* ------------------- State Flags & counters -------------------- */

    var isShutdown = false
    /**
     * frameCount, startTime and lastUpdate are zeroed by release; the shown code does not write
     * them anywhere else.
     */
    var frameCount = 0
    var startTime = 0L
    var lastUpdate = 0L
    var lastResult = 0
    var countEye = false
    var detectTimedOut = false
    /**
     * The first call to scheduleGlassesCheckIfNeeded sets this flag and posts a delayed check; any
     * later call runs checkGlasses directly instead.
     */
    @JvmField var glassesCheckScheduled = false
    @JvmField var maskCroppedFace: Bitmap? = null
    var faceBitmap: Bitmap? = null
    var pauseEventState = false
    var passStreak = 0
    /**
     * Zeroed by reset together with the action states.
     */
    @JvmField var countStart = 0
    /**
     * Counted up by showHintIfNeeded on frames with no mask, normal light and no turn action;
     * reset sets it back to 0.
     */
    @JvmField var idleResetCounter = 0
    var resetActionCount = 0
    /**
     * maskStreak is shared by onMaskDetected and the confident no-mask branch of recognizeMask.
     * maskSeen records which of the two streaks is currently being counted.
     */
    var maskStreak = 0
    var maskSeen = false
    /**
     * Written only by checkGlasses. While it is true, recognizeMask treats every frame as a mask
     * frame.
     */
    var hasGlasses = false
    var waitResetState = false
    @JvmField var faceDetectRunning = false
    /**
     * Counts consecutive failing frames in classifyFace's multi-frame mode; reaching 5 yields
     * FAKE_FACE.
     */
    var fakeFaceCount = 0
    var capturedBitmap: Bitmap? = null
    // last bitmap used to check glasses
    var mLastBitmap: Bitmap? = null
    @JvmField var captureDetectPending = false
    @JvmField var timeoutScheduled = false
    @JvmField var progressState = false
    @JvmField var tickCount = 0

    /* ------------------- Timers / Handlers / Concurrency -------------------- */

    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    /**
     * Fires ResetTimerTask every 1000 ms on the Timer's own thread, starting at once. release
     * cancels it, and a cancelled Timer cannot be scheduled again.
     */
    val resetTimer: Timer = Timer()
    /**
     * Success and failure callbacks of the face detection task run on the main thread through this
     * executor; release sets its started flag before anything else is torn down.
     */
    val cancellableExecutor = CancellableExecutor(TaskExecutors.MAIN_THREAD)

    // start marks initialized to a large value
    var lastFaceTime = Long.MAX_VALUE
    var lastMaskTime = Long.MAX_VALUE

    /**
     * Property initializers and init blocks run top to bottom, so this timer is already running
     * before the handlers, dialogs and detector declared below exist.
     */
    init {
        resetTimer.scheduleAtFixedRate(ResetTimerTask(this), 0L, 1000L)
    }

    // ML model config
    val inputSize = 224

    /**
     * Handler() with no Looper argument binds to the Looper of the constructing thread, so the
     * checker must be built on a thread that has one, normally the main thread.
     */
    @JvmField val timeoutHandler = Handler()
    @JvmField val detectHandler = Handler()
    val glassesHandler = Handler()
    @JvmField val actionHandler = Handler()

    init {
        Handler()
    }

    @JvmField val captureHandler = Handler()

    // time values converted to ms
    val startDetectDelayMs = countDownForStartDetect * 1000
    val SHORT_DELAY_MS = 500
    /**
     * Used by scheduleActionTimeoutIfNeeded; countDownTimeout = 30 gives a 30000 ms overall
     * detection timeout.
     */
    val detectTimeoutMs = countDownTimeout * 1000
    /**
     * Used by setAction as the time allowed for each action.
     */
    val actionTimeoutMs = timeoutPerAction * 1000

    /* ------------------- Action state machine -------------------- */

    var stopAllState = "STOP_ACTION_ALL"
    var stopBlinkState = "STOP_ACTION_BLINK"
    var stopSmileState = "STOP_ACTION_SMILE"
    var stopTurnLeftState = "STOP_ACTION_TURN_LEFT"
    var stopTurnRightState = "STOP_ACTION_TURN_RIGHT"
    var stopCloseEyeState = "STOP_ACTION_CLOSE_EYE"
    /**
     * reset replaces both lists with new empty ones, so any code that kept the old references
     * keeps the old contents.
     */
    @JvmField var actionList = ArrayList<String>()
    /**
     * The pool that advanceAction draws the next action from.
     */
    var actionQueue = ArrayList<String>()
    var stopCaptureState = "STOP_CAPTURE"
    @JvmField var resultList = ArrayList<Bitmap>()
    var setActionOriginalState = "STOP_SET_ACTION_ORIGINAL"
    @JvmField var faceMoreOneState = "NOT_SHOW_POPUP_FACE_MORE_ONE"

    /* ------------------- Dialogs -------------------- */

    val dialogFaceMoreOne: Dialog = initDialog(R.layout.layout_face_more_one_dialog, dialogWidth()).apply {
        findViewById<Button>(R.id.buttonDetectAgain)!!.setOnClickListener(DialogClickListener(this@LivenessChecker, this, 0))
        findViewById<Button>(R.id.buttonQuite)!!.setOnClickListener(DialogClickListener(this@LivenessChecker, this, 1))
    }

    @JvmField var timeoutState = "NOT_SHOW_POPUP_TIMEOUT"
    @JvmField var timeoutActionState = "NOT_SHOW_POPUP_TIMEOUT_ACTION"

    // timeout dialog
    val dialogTimeout: Dialog = initDialog(R.layout.layout_text_dialog, dialogWidth()).apply {
        findViewById<Button>(R.id.buttonTimeoutDetectAgain)!!.setOnClickListener(DialogClickListener(this@LivenessChecker, this, 4))
        findViewById<Button>(R.id.buttonTimeoutQuite)!!.setOnClickListener(DialogClickListener(this@LivenessChecker, this, 5))
    }

    // same layout as the timeout dialog, with its own title
    val dialogTitle: Dialog = initDialog(R.layout.layout_text_dialog, dialogWidth()).apply {
        findViewById<TextView>(R.id.titleHeader)!!.text = context.getString(R.string.dialog_title)
        findViewById<Button>(R.id.buttonTimeoutDetectAgain)!!.setOnClickListener(DialogClickListener(this@LivenessChecker, this, 2))
        findViewById<Button>(R.id.buttonTimeoutQuite)!!.setOnClickListener(DialogClickListener(this@LivenessChecker, this, 3))
    }

    // face / mask detection state
    var faceState = "NO_FACE"
    /**
     * Starts as NO_MASK, but reset sets it to WAITING_DETECT.
     */
    var maskState = "NO_MASK"
    var countState = "NOT_COUNT"
    var detectActionState = "STOP_DETECT_ACTION"
    var openEyeFailState = "OPEN_EYE_FAIL"
    var leanForwardState = "STOP_LEAN_FORWARD"
    // action currently shown to the user
    @JvmField var currentActionName: String = ""
    var openTeethFailState = "OPEN_TEETH_FAIL"
    var closeTeethFailState = "CLOSE_TEETH_FAIL"

    /* ------------------- Face detector & mask classifier -------------------- */

    val faceDetector: FaceDetector
    val maskClassifier: MaskClassifier?

    init {
        // Classification mode enables ML Kit's smiling and eyes-open probabilities, landmark mode
        // adds facial landmarks, and tracking gives each face an ID across frames.
        val options: FaceDetectorOptions = FaceDetectorOptions.Builder()
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .enableTracking()
            .build()
        faceDetector = FaceDetection.getClient(options)

        val assets = activity.assets
        val classifier = MaskClassifier()
        classifier.labels = Vector<String>()
        // Splitting on the asset URL prefix gives ["", "mask_labelmap.txt"]; index 1 is the
        // relative name that AssetManager.open expects.
        val stream = assets.open("file:///android_asset/mask_labelmap.txt".split("file:///android_asset/")[1])
        val reader = BufferedReader(InputStreamReader(stream))
        // Each line of the label file becomes one label, kept in file order.
        while (true) {
            val line = reader.readLine() ?: break
            (classifier.labels as Vector<String>).add(line)
        }
        reader.close()
        classifier.inputSize = 224
        try {
            // Load failures are rethrown unchecked, so a missing or unreadable model aborts
            // construction.
            classifier.tfLite = org.tensorflow.lite.a_2(MaskClassifier.loadModelFile(assets), null)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        val size = classifier.inputSize
        // 224 × 224 pixels × 3 channels × 4 bytes per float = 602,112 bytes, which matches the
        // three putFloat calls per pixel in recognizeMask.
        val imgData = ByteBuffer.allocateDirect(size * size * 12)
        classifier.imgData = imgData
        // Native byte order is used for the floats written into this direct buffer.
        imgData.order(ByteOrder.nativeOrder())
        // Holds one ARGB int per pixel (50,176 for 224 × 224), filled by getPixels in
        // recognizeMask.
        classifier.intValues = IntArray(classifier.inputSize * classifier.inputSize)
        (classifier.tfLite as org.tensorflow.lite.a_2).h()
        val outputLocations = Array(1) { Array(10) { FloatArray(4) } }
        val outputClasses = Array(1) { FloatArray(10) }
        val outputScores = Array(1) { FloatArray(10) }
        classifier.numDetections = FloatArray(1)
        maskClassifier = classifier

        // These calls depend on the dialogs and classifier created above. On this first call
        // scheduleGlassesCheckIfNeeded only posts the delayed check, so needsGlassesCheck, which
        // is initialized further down, is not read yet.
        applyFontAndColor()
        scheduleActionTimeoutIfNeeded()
        scheduleGlassesCheckIfNeeded()
    }

    var needsGlassesCheck = true
    val resetHandler = Handler()

    // lazily created detectors
    val primaryDetector = lazy(FaceDetectorFactory.PRIMARY_CLIENT)
    val safeDetector = lazy(FaceDetectorFactory.SAFE_CLIENT)

    /**
     * classifyFace averages these two lists; the values are given to the coroutine helpers as
     * percentages.
     */
    var fakeScoreList = ArrayList<Float>()
    var realScoreList = ArrayList<Float>()

    /* ------------------- Core methods -------------------- */

    fun setAction(action: String) {
        actionHandler.removeCallbacksAndMessages(null)
        actionHandler.postDelayed(ViewStateRunnable(this, 4), actionTimeoutMs.toLong())
        when (action) {
            "TURN_LEFT" -> {
                // Every branch shows only the matching hint view. It does not switch other
                // actions' START_ states back, so those stay set until resetActions or reset.
                setMessage()
                messageView?.visibility = View.INVISIBLE
                blinkHintView?.visibility = View.INVISIBLE
                smileHintView?.visibility = View.INVISIBLE
                turnRightHintView?.visibility = View.INVISIBLE
                titleView?.visibility = View.INVISIBLE
                turnLeftHintView?.visibility = View.VISIBLE
                stopAllState = "START_ACTION_ALL"
                stopTurnLeftState = "START_ACTION_TURN_LEFT"
            }

            "BLINK" -> {
                setMessage()
                messageView?.visibility = View.INVISIBLE
                smileHintView?.visibility = View.INVISIBLE
                turnLeftHintView?.visibility = View.INVISIBLE
                turnRightHintView?.visibility = View.INVISIBLE
                titleView?.visibility = View.INVISIBLE
                blinkHintView?.visibility = View.VISIBLE
                stopAllState = "START_ACTION_ALL"
                stopBlinkState = "START_ACTION_BLINK"
            }

            "SMILE" -> {
                setMessage()
                messageView?.visibility = View.INVISIBLE
                blinkHintView?.visibility = View.INVISIBLE
                turnLeftHintView?.visibility = View.INVISIBLE
                turnRightHintView?.visibility = View.INVISIBLE
                titleView?.visibility = View.INVISIBLE
                smileHintView?.visibility = View.VISIBLE
                stopAllState = "START_ACTION_ALL"
                stopSmileState = "START_ACTION_SMILE"
            }

            "TURN_RIGHT" -> {
                setMessage()
                messageView?.visibility = View.INVISIBLE
                blinkHintView?.visibility = View.INVISIBLE
                smileHintView?.visibility = View.INVISIBLE
                turnLeftHintView?.visibility = View.INVISIBLE
                titleView?.visibility = View.INVISIBLE
                turnRightHintView?.visibility = View.VISIBLE
                stopAllState = "START_ACTION_ALL"
                stopTurnRightState = "START_ACTION_TURN_RIGHT"
            }
        }
    }

    /**
     * The view update is posted to the main looper and runs later, while the state strings are
     * reset at once. Unlike reset, this leaves stopCloseEyeState unchanged.
     */
    fun resetActions() {
        val handler = Handler(Looper.getMainLooper())
        handler.post(ViewStateRunnable(this, 0))
        stopAllState = "STOP_ACTION_ALL"
        stopBlinkState = "STOP_ACTION_BLINK"
        stopSmileState = "STOP_ACTION_SMILE"
        stopTurnLeftState = "STOP_ACTION_TURN_LEFT"
        stopTurnRightState = "STOP_ACTION_TURN_RIGHT"
    }

    // true when the activity's light level (rounded to 2 decimals) falls in the dark range
    fun isDark(): Boolean {
        if (activity.lightSensor != null) {
            val lux = String.format(Locale.US, "%.2f", activity.lightLevel).toDouble()
            val level = when {
                lux == 0.0 || lux >= 0.01 && lux <= 1.0 -> "DARK"
                lux >= 1.01 && lux <= 10.0 -> "NORMAL"
                lux >= 10.01 && lux <= 51.0 -> "NORMAL"
                lux >= 51.01 && lux <= 5000.0 -> "NORMAL"
                lux >= 5000.01 && lux <= 25000.0 -> "OVER"
                else -> "OVER"
            }
            return level == "DARK"
        }
        return false
    }

    /**
     * The first call posts ViewStateRunnable code 1 after 1 s. The second call runs checkGlasses
     * synchronously and clears needsGlassesCheck, so later calls do nothing while the flag stays
     * false.
     */
    fun scheduleGlassesCheckIfNeeded() {
        if (!glassesCheckScheduled) {
            glassesCheckScheduled = true
            glassesHandler.postDelayed(ViewStateRunnable(this, 1), 1000)
        } else if (needsGlassesCheck) {
            needsGlassesCheck = false
            checkGlasses()
        }
    }

    // Turns the spoof model output into "REAL_FACE" / "FAKE_FACE" using averaged scores
    fun classifyFace(scores: FloatArray, singleFrame: Boolean): String {
        try {
            var result = "REAL_FACE"
            // An empty score array counts as real and clears the failure streak.
            if (scores.isEmpty()) {
                fakeFaceCount = 0
            } else {
                val first = scores[0]
                val second = scores[1]
                val percent = 100f
                val maxValue = 255f
                runBlocking { LaunchAndAwaitCoroutine(this, this@LivenessChecker, (first * percent / maxValue).toInt()) }
                val realScore = (second * percent / maxValue).toInt()
                runBlocking { LaunchHistoryCoroutine(this, this@LivenessChecker, realScore) }
                val fakeAverage = average(fakeScoreList)
                val realAverage = average(realScoreList)
                // Until five real scores are stored, multi-frame calls report REAL_FACE and leave
                // fakeFaceCount unchanged.
                if (realScoreList.size < 5 && !singleFrame) {
                    return "REAL_FACE"
                }
                val threshold = 50f
                if (realAverage >= threshold && fakeAverage < 20) {
                    fakeAverage.compareTo(realAverage)
                }
                // Single-frame mode ignores the averages: a real score of 50 (raw 128) gives
                // FAKE_FACE, and 51 gives REAL_FACE.
                if (singleFrame) {
                    return if (realScore > 50) "REAL_FACE" else "FAKE_FACE"
                }
                // A frame passes only if real avg ≥ 50, fake avg < 30 and fake avg < real avg.
                // Otherwise the streak grows, and the fifth consecutive failure, and every one
                // after it, reports FAKE_FACE until a passing frame zeroes the count.
                if (realAverage >= threshold && fakeAverage < 30 && fakeAverage < realAverage) {
                    fakeFaceCount = 0
                } else if (++fakeFaceCount >= 5) {
                    result = "FAKE_FACE"
                }
            }
            return result
        } catch (e: Exception) {
            // Any exception, such as an array with one element, reports REAL_FACE and clears the
            // streak.
            fakeFaceCount = 0
            return "REAL_FACE"
        }
    }

    /**
     * True when no action has to be performed, either because maxActionForPass is 0 or because all
     * four action flags are off.
     */
    fun isEnable(): Boolean = maxActionForPass == 0 || (!isBlink && !isSmile && !isTurnLeft && !isTurnRight)

    /**
     * Does nothing when no bitmap has been stored. Otherwise it scales the bitmap to 224 × 224
     * with filtering and runs "model.tflite" once on a 1 × 224 × 224 × 3 float input. The model is
     * loaded on every call and the interpreter closed afterwards, so nothing is reused between
     * checks.
     */
    fun checkGlasses() {
        val bmp = mLastBitmap ?: return

        try {
            val resized = Bitmap.createScaledBitmap(bmp, 224, 224, true)

            val model = A3.a_2.e(context, "model.tflite", R1.e_2(3))
            A3.a_2(model.c as MappedByteBuffer)
            val inputArr = arrayOfNulls<Any>(1)
            val dataType = DataType.FLOAT32
            val inArray = E3.a_2.c(intArrayOf(1, 224, 224, 3))

            val tensorImage = A3.a_2(0)
            tensorImage.c = AdapterWrapper(resized)
            inArray.h(tensorImage.B(), inArray.b)

            val interp = model.b as org.tensorflow.lite.a_2

            val outBuf = E3.a_2.c(interp.a().c)
            inputArr[0] = inArray.a
            val map = HashMap<Int, Any>()
            map[0] = outBuf.a

            interp.c(inputArr, map)
            interp.close()

            val outputValues = outBuf.e()

            var resultText = "NO_GLASSES"
            try {
                // Glasses are reported when the first output is above the second or above 25: [30,
                // 40] means glasses, [10, 20] means none. An output with a single value throws
                // here and the result stays NO_GLASSES.
                if (outputValues.isNotEmpty()) {
                    val secondVal = outputValues[1]
                    val firstVal = outputValues[0]
                    if (firstVal > secondVal || firstVal > 25) resultText = "HAVE_GLASSES"
                }
            } catch (e: Exception) {
                // keep default NO_GLASSES
            }

            hasGlasses = resultText.equals("HAVE_GLASSES", ignoreCase = true)

        } catch (e: IOException) {
            // Only IOException is caught here; any other exception propagates to the caller with
            // hasGlasses unchanged.
            hasGlasses = false
        }
    }

    /**
     * Runs the same single-inference pipeline as checkGlasses with "sp-detect5.tflite", then lets
     * classifyFace decide. A null bitmap or an IOException gives true.
     */
    fun isRealFace(bitmap: Bitmap?, singleFrame: Boolean): Boolean {
        if (bitmap != null) {
            try {
                val resized = Bitmap.createScaledBitmap(bitmap, 224, 224, true)

                val model = A3.a_2.e(context, "sp-detect5.tflite", R1.e_2(3))
                A3.a_2(model.c as MappedByteBuffer)
                val inputArr = arrayOfNulls<Any>(1)
                val dataType = DataType.FLOAT32
                val inArray = E3.a_2.c(intArrayOf(1, 224, 224, 3))

                val tensorImage = A3.a_2(0)
                tensorImage.c = AdapterWrapper(resized)
                inArray.h(tensorImage.B(), inArray.b)

                val interp = model.b as org.tensorflow.lite.a_2

                val outBuf = E3.a_2.c(interp.a().c)
                inputArr[0] = inArray.a
                val map = HashMap<Int, Any>()
                map[0] = outBuf.a

                interp.c(inputArr, map)
                interp.close()
                return classifyFace(outBuf.e(), singleFrame) == "REAL_FACE"
            } catch (e: IOException) {
            }
        }
        return true
    }

    fun processImage(image: ImageProxy, graphicOverlay: GraphicOverlay) {
        // Frame start time, passed on to the success listener
        val startTime = SystemClock.elapsedRealtime()

        // Stop processing once released
        if (isShutdown) {
            // After release, incoming frames are dropped here.
            return
        }

        // Build bitmap from incoming image
        val width = image.width
        val height = image.height
        val rotationDegrees = image.imageInfo.rotationDegrees
        val planes = image.image!!.planes
        val frameWidth = image.width
        val frameHeight = image.height
        val pixelCount = frameWidth * frameHeight
        // NV21 is the full Y plane followed by interleaved chroma at a quarter of the resolution:
        // 640 × 480 gives 307,200 + 153,600 = 460,800 bytes.
        val nv21 = ByteArray(pixelCount / 4 * 2 + pixelCount)
        val vBuffer = planes[1].buffer
        val uBuffer = planes[2].buffer
        val savedUPos = uBuffer.position()
        val savedVLimit = vBuffer.limit()
        // Shifting plane 2 forward by one byte and trimming plane 1 by one byte makes them match
        // when both share one interleaved chroma buffer offset by a single byte. In that case NV21
        // can be copied in bulk.
        uBuffer.position(savedUPos + 1)
        vBuffer.limit(savedVLimit - 1)
        val uvSize = pixelCount * 2 / 4
        // U and V planes already interleaved as NV21
        val remainingUvAreSimple = (uBuffer.remaining() == uvSize - 2) && (uBuffer.compareTo(vBuffer) == 0)
        // The position and limit are restored so the copies below read each plane from its true
        // start.
        uBuffer.position(savedUPos)
        vBuffer.limit(savedVLimit)
        if (remainingUvAreSimple) {
            planes[0].buffer.get(nv21, 0, pixelCount)
            val vFast = planes[1].buffer
            // NV21 puts V first: one byte from plane 2, then plane 1's interleaved bytes from
            // pixelCount + 1, which gives the V,U,V,U order.
            planes[2].buffer.get(nv21, pixelCount, 1)
            vFast.get(nv21, pixelCount + 1, uvSize - 1)
        } else {
            // Otherwise each plane is handed over separately, with plane 2 at the first chroma
            // offset and plane 1 one byte later, the same order the fast path produces.
            k1.a_2.f0(planes[0], frameWidth, frameHeight, nv21, 0, 1)
            k1.a_2.f0(planes[1], frameWidth, frameHeight, nv21, pixelCount + 1, 2)
            k1.a_2.f0(planes[2], frameWidth, frameHeight, nv21, pixelCount, 2)
        }
        val nv21Buffer = ByteBuffer.wrap(nv21)
        nv21Buffer.rewind()
        val imageSize = nv21Buffer.limit()
        val imageBytes = ByteArray(imageSize)
        nv21Buffer.get(imageBytes, 0, imageSize)
        var bmp: Bitmap?
        try {
            val yuv = YuvImage(imageBytes, ImageFormat.NV21, width, height, null)
            val out = ByteArrayOutputStream()
            // NV21 becomes a Bitmap by way of a JPEG at quality 80, decoded back with
            // BitmapFactory.
            yuv.compressToJpeg(Rect(0, 0, width, height), 80, out)
            val jpeg = out.toByteArray()
            val decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
            out.close()
            val matrix = Matrix()
            matrix.postRotate(rotationDegrees.toFloat())
            matrix.postScale(1.0f, 1.0f)
            // Rotating by rotationDegrees makes the bitmap upright. createBitmap can return the
            // source itself when the matrix is the identity, so the decoded bitmap is recycled
            // only if a new one was made.
            val candidate = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
            bmp = candidate
            if (candidate !== decoded) {
                // recycle original decoded bitmap if a rotated copy was created
                decoded.recycle()
            }
        } catch (e: Exception) {
            // Any conversion failure leaves bmp null, and it is still passed to the success
            // listener.
            bmp = null
        }

        // Detection works on the raw media image with the same rotation and does not depend on the
        // bitmap built above.
        val inputImage = InputImage.fromMediaImage(image.image!!, image.imageInfo.rotationDegrees)

        val detectStartTime = SystemClock.elapsedRealtime()

        // Run ML Kit face detection on current frame
        val detectionTask = faceDetector.process(inputImage)

        // Success handler
        val listener = FaceFrameListener(this, startTime, detectStartTime, graphicOverlay, bmp)
        detectionTask.addOnSuccessListener(cancellableExecutor, AdapterWrapper(4, listener))

        // Failure handler
        val errListener = FaceErrorListener(this, graphicOverlay)
        detectionTask.addOnFailureListener(cancellableExecutor, AdapterWrapper(3, errListener))

        // Complete handler, given the frame
        (detectionTask as Task<Any?>).addOnCompleteListener(AdapterWrapper(5, image))
    }

    /**
     * Restores every state string and counter listed here, but sets maskState to WAITING_DETECT
     * rather than its initial NO_MASK. Mask streaks, score lists, fakeFaceCount, hasGlasses and
     * pending handler callbacks are not touched.
     */
    fun reset() {
        stopAllState = "STOP_ACTION_ALL"
        stopBlinkState = "STOP_ACTION_BLINK"
        stopSmileState = "STOP_ACTION_SMILE"
        stopTurnLeftState = "STOP_ACTION_TURN_LEFT"
        stopTurnRightState = "STOP_ACTION_TURN_RIGHT"
        stopCloseEyeState = "STOP_ACTION_CLOSE_EYE"
        resetActionCount = 0
        actionList = ArrayList()
        actionQueue = ArrayList()
        stopCaptureState = "STOP_CAPTURE"
        setActionOriginalState = "STOP_SET_ACTION_ORIGINAL"
        faceMoreOneState = "NOT_SHOW_POPUP_FACE_MORE_ONE"
        timeoutState = "NOT_SHOW_POPUP_TIMEOUT"
        countState = "NOT_COUNT"
        timeoutActionState = "NOT_SHOW_POPUP_TIMEOUT_ACTION"
        faceState = "NO_FACE"
        maskState = "WAITING_DETECT"
        detectActionState = "STOP_DETECT_ACTION"
        openEyeFailState = "OPEN_EYE_FAIL"
        leanForwardState = "STOP_LEAN_FORWARD"
        countStart = 0
        openTeethFailState = "OPEN_TEETH_FAIL"
        closeTeethFailState = "CLOSE_TEETH_FAIL"
        pauseEventState = false
        countEye = false
        progressState = false
        currentActionName = ""
        idleResetCounter = 0
    }

    fun setBackground(drawableId: Int) {
        // A resource id of 0 clears the background, so the guide image disappears when showGuide
        // is false.
        adviceImage?.setBackgroundResource(if (!showGuide) 0 else drawableId)
    }

    fun recognizeMask(originalBitmap: Bitmap) {
        // resize bitmap to model input size
        val croppedBitmap = Bitmap.createScaledBitmap(originalBitmap, inputSize, inputSize, false)
        val classifier = maskClassifier
        val results: ArrayList<Recognition>?
        if (classifier != null) {
            Trace.beginSection("recognizeImage")
            Trace.beginSection("preprocessBitmap")
            // intValues is filled row by row, so index inputSize * i + j is row i, column j.
            croppedBitmap.getPixels(classifier.intValues as IntArray, 0, croppedBitmap.width, 0, 0, croppedBitmap.width, croppedBitmap.height)
            (classifier.imgData as Buffer).rewind()
            // Each channel is mapped to (v − 128) / 128: pixel 0xFF8040C0 gives R 0.0, G −0.5 and
            // B 0.5, and values range from −1 to 0.9921875.
            for (i in 0 until classifier.inputSize) {
                for (j in 0 until classifier.inputSize) {
                    val pv = (classifier.intValues as IntArray)[classifier.inputSize * i + j]
                    // normalize each RGB channel: (value - 128.0f) / 128.0f
                    (classifier.imgData as ByteBuffer).putFloat((((pv shr 16) and 0xFF) - 128.0f) / 128.0f)
                    (classifier.imgData as ByteBuffer).putFloat((((pv shr 8) and 0xFF) - 128.0f) / 128.0f)
                    (classifier.imgData as ByteBuffer).putFloat(((pv and 0xFF) - 128.0f) / 128.0f)
                }
            }
            Trace.endSection() // preprocessBitmap

            // Copy the input data into TensorFlow.
            Trace.beginSection("feed")
            val outputLocations = Array(1) { Array(10) { FloatArray(4) } }
            val outputClasses = Array(1) { FloatArray(10) }
            val outputScores = Array(1) { FloatArray(10) }
            classifier.numDetections = FloatArray(1)
            val inputArr: Array<Any?> = arrayOf(classifier.imgData as ByteBuffer)
            Trace.endSection()

            val outputMap = HashMap<Int, Any>()
            // The output is one row of two scores: index 0 is labelled mask and index 1 no mask.
            classifier.maskOutput = Array(1) { FloatArray(2) }
            outputMap[0] = classifier.maskOutput as Array<FloatArray>

            // Run the inference call.
            Trace.beginSection("run")
            (classifier.tfLite as org.tensorflow.lite.a_2).c(inputArr, outputMap)
            Trace.endSection()

            // create output representation
            val s = (classifier.maskOutput as Array<FloatArray>)[0]
            var maxScore = s[0]
            val label: String
            val itemId: String
            // A tie goes to "no mask" (id "1").
            if (maxScore > s[1]) {
                label = "mask"
                itemId = "0"
            } else {
                itemId = "1"
                maxScore = s[1]
                label = "no mask"
            }

            // numDetections was just replaced with a zeroed array, so count is 0 here and only
            // sets the list's starting capacity; one result is added regardless.
            val count = Math.min(10, (classifier.numDetections as FloatArray)[0].toInt())
            results = ArrayList(count)
            results.add(Recognition(itemId, label, maxScore, RectF()))

            Trace.endSection()
        } else {
            results = null
        }
        val recognitions = results as List<Recognition>

        // show result of recognition
        if (!recognitions.isEmpty() && recognitions.size > 0) {
            val topResult = recognitions[0]
            val maskConfidence = topResult.confidence!!
            // Confidence below 0.6 without glasses changes nothing. Any frame labelled mask, or
            // labelled no mask below 0.99 (for example 0.8), counts as a mask frame. Only a
            // no-mask frame at 0.99 or above, without glasses, reaches the streak logic below.
            if (maskConfidence >= 0.6f || hasGlasses) {
                if (topResult.id == "0" || (maskConfidence < 0.99f) || hasGlasses) {
                    onMaskDetected()
                } else if (topResult.id == "1" && maskConfidence < 0.6f || hasGlasses) {
                    onMaskDetected()
                } else {
                    // A confident no-mask frame that follows mask frames restarts the shared
                    // streak. After more than five such frames in a row, maskState is set; with
                    // the conditions already ruled out above, the value is NO_MASK.
                    if (maskSeen) {
                        maskStreak = 0
                        maskSeen = false
                    } else if (!maskSeen && maskStreak > 5) {
                        maskState =
                            if (topResult.id == "0" || (maskConfidence < 0.99f) || hasGlasses) "HAVE_MASK" else "NO_MASK"
                    }
                    maskStreak++
                }
            }
        }
    }

    /**
     * Applies the font to dialogFaceMoreOne, dialogTimeout and titleView, and the title colour to
     * both dialog headers; dialogTitle is not styled. Any exception, such as a missing view, an
     * unknown font or a bad colour string, silently skips the rest of the styling.
     */
    fun applyFontAndColor() {
        val fd1 = dialogFaceMoreOne
        val fd2 = dialogTimeout
        try {
            if (fontRes != null && fontRes != 0) {
                val typeface = context.resources.getFont(fontRes)
                fd2.findViewById<TextView>(R.id.description)!!.typeface = typeface
                fd2.findViewById<TextView>(R.id.titleHeader)!!.typeface = typeface
                fd2.findViewById<Button>(R.id.buttonTimeoutDetectAgain)!!.typeface = typeface
                fd2.findViewById<Button>(R.id.buttonTimeoutQuite)!!.typeface = typeface

                fd1.findViewById<TextView>(R.id.description)!!.typeface = typeface
                fd1.findViewById<TextView>(R.id.titleHeader)!!.typeface = typeface
                fd1.findViewById<Button>(R.id.buttonDetectAgain)!!.typeface = typeface
                fd1.findViewById<Button>(R.id.buttonQuite)!!.typeface = typeface
                titleView?.typeface = typeface
            }
            if (colorConfig != null) {
                val titleColor = colorConfig.titleColor
                // Only the title colour is configured; the button and description colours were
                // parsed from "", which threw before either title was coloured.
                fd2.findViewById<TextView>(R.id.titleHeader)!!.setTextColor(
                    Color.parseColor(
                        titleColor
                    )
                )
                fd1.findViewById<TextView>(R.id.titleHeader)!!.setTextColor(
                    Color.parseColor(
                        titleColor
                    )
                )
            }
        } catch (_: Exception) {
        }
    }

    fun setMessage() {
        messageView?.text = context.getString(R.string.default_action_hint)
    }

    /**
     * The first mask frame after a no-mask streak sets maskSeen and starts the count at 1. The
     * check runs before the increment, so the seventh consecutive mask frame sets HAVE_MASK and
     * HAVE_FACE.
     */
    fun onMaskDetected() {
        val detected = maskSeen
        if (!detected) {
            maskStreak = 0
            maskSeen = true
        } else if (detected && maskStreak > 5) {
            maskState = "HAVE_MASK"
            faceState = "HAVE_FACE"
        }
        maskStreak++
    }

    // Counts frames without mask, darkness or turn action and launches the hint on the first and every 10th one
    fun showHintIfNeeded() {
        val turningLeft = "START_ACTION_TURN_LEFT" == stopTurnLeftState
        val turningRight = "START_ACTION_TURN_RIGHT" == stopTurnRightState
        // With a mask present or the room dark, nothing happens. During a turn action, only
        // waitResetState is cleared.
        if (maskState != "HAVE_MASK" && !isDark()) {
            if (!turningLeft && !turningRight) {
                // The counter advances even while a dialog is open, so a launch point can be
                // skipped: a dialog open at count 10 moves the next launch to count 20.
                idleResetCounter++
                if (!pauseEventState && !dialogFaceMoreOne.isShowing && !dialogTimeout.isShowing &&
                    !dialogTitle.isShowing && !activity.isLoadingDialogShowing()
                ) {
                    val count = idleResetCounter
                    if (count % 10 == 0 || count == 1) {
                        // Setting pauseEventState blocks further launches until something clears
                        // it, for example reset.
                        pauseEventState = true
                        GlobalScope.launch { FaceLoopCoroutine(this@LivenessChecker) }
                    }
                }
                return
            }
            waitResetState = false
        }
    }

    /**
     * Posts the overall detection timeout (ViewStateRunnable code 3) once, and posts it again only
     * after timeoutScheduled has been cleared.
     */
    fun scheduleActionTimeoutIfNeeded() {
        if (!timeoutScheduled) {
            timeoutScheduled = true
            detectHandler.postDelayed(
                ViewStateRunnable(this, 3),
                detectTimeoutMs.toLong()
            )
        }
    }

    fun release() {
        // The executor flag and isShutdown are set first, so processImage drops any frames that
        // arrive while teardown is in progress.
        cancellableExecutor.started.set(true)
        isShutdown = true
        frameCount = 0
        startTime = 0L
        lastFaceTime = Long.MAX_VALUE
        lastUpdate = 0L
        lastMaskTime = Long.MAX_VALUE
        // A cancelled Timer cannot be rescheduled, so the checker cannot be reused after release.
        resetTimer.cancel()
        for (handler in listOf(timeoutHandler, detectHandler, glassesHandler, actionHandler, captureHandler, resetHandler)) {
            handler.removeCallbacksAndMessages(null)
        }
        faceDetector.close()
        safeDetector.value.close()
        primaryDetector.value.close()
        activity.releaseCamera()
        activity.releaseSensor()
    }

    /**
     * The dialog can't be dismissed by back press or an outside touch, so only its buttons close
     * it. A fully transparent window background lets the layout draw its own shape.
     */
    private fun initDialog(layoutResID: Int, widthPx: Int): Dialog {
        val dialog = Dialog(context)
        if (dialog.isShowing) {
            dialog.cancel()
        }
        dialog.setContentView(layoutResID)
        dialog.window?.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    companion object {

        @JvmStatic
        fun cropFace(checker: LivenessChecker, src: Bitmap, face: Face): Bitmap {
            val bounds = face.boundingBox
            var left = bounds.left
            var top = 0
            if (left < 0) left = 0
            if (bounds.top >= 0) top = bounds.top
            var w = bounds.width()
            val maxWidth = src.width - left
            if (w > maxWidth) {
                w = maxWidth
            }
            var h = bounds.height()
            val maxHeight = src.height - top
            if (h > maxHeight) {
                h = maxHeight
            }
            return if (w > 0 && h > 0) Bitmap.createBitmap(src, left, top, w, h) else src
        }

        @JvmStatic
        fun advanceAction(checker: LivenessChecker) {
            val current = checker.currentActionName
            val nowAction: String
            if (current.isNotEmpty()) {
                checker.actionQueue.remove(checker.currentActionName)
                if (!checker.actionQueue.isEmpty()) {
                    // pick a random pending action
                    nowAction = checker.actionQueue.random(Random.Default)
                    checker.setAction(nowAction)
                    checker.actionQueue.add(checker.currentActionName)
                } else {
                    checker.setAction(checker.currentActionName)
                    checker.actionQueue.add(checker.currentActionName)
                    nowAction = checker.currentActionName
                }
            } else if (!checker.actionQueue.isEmpty()) {
                nowAction = checker.actionQueue.random(Random.Default)
                checker.setAction(nowAction)
            } else {
                nowAction = ""
            }
            checker.currentActionName = nowAction
        }

        @JvmStatic
        fun average(list: ArrayList<Float>): Float {
            var s = 0f
            for (v in list) s += v
            return s / list.size
        }

        @JvmStatic
        fun dialogWidth(): Int = (Resources.getSystem().displayMetrics.widthPixels / 1.07).toInt()
    }
}
