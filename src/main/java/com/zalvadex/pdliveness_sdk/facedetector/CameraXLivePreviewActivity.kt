/*
 * Runs a camera-based liveness check screen. It reads the check options from the launching intent:
 * which actions to require, countdowns, timeouts, output image size, theme, font, texts and
 * colours. Once LivenessViewModel delivers a camera provider, it binds a CameraX preview and an
 * image analysis use case whose frames go to an AdapterWrapper. When setDetect is true, a
 * LivenessChecker is built and analysis starts at once; otherwise the action button gets a
 * StartCameraClickListener. Use cases are unbound and rebound on resume, permission results, lens
 * changes and leaving the app. Results return through setResult: JPEG bytes under IMAGE_BYTE_ARRAY
 * with RESULT_OK, or an ERROR string with RESULT_CANCELED.
 */
package com.zalvadex.pdliveness_sdk.facedetector

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.annotation.KeepName
import com.zalvadex.pdliveness_sdk.R
import liveness.ConfigColor
import liveness.face.AdapterWrapper
import liveness.face.BackgroundResult
import liveness.face.LivenessChecker
import liveness.face.LivenessViewModel
import liveness.SensorEventRunnable
import liveness.face.StartCameraClickListener
import liveness.face.SwitchingObserver
import locale.LocaleWrapper
import app.liveness.LivenessLauncher
import app.liveness.ThemePDL
import java.io.ByteArrayOutputStream

/**
 * Acts as its own light sensor listener and lens-switch listener, so it registers and unregisters
 * itself with the SensorManager as it resumes and pauses.
 */
@KeepName
class CameraXLivePreviewActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener,
    CompoundButton.OnCheckedChangeListener, SensorEventListener {
    /**
     * Looked up again in bindImageAnalysis; getPreviewWidth and getPreviewHeight dereference it
     * with !!, so it must be set before they are called.
     */
    private var previewView: PreviewView? = null
    var graphicOverlay: GraphicOverlay? = null

    /**
     * Stays null until the view model's observer delivers a provider, and every bind path returns
     * early or does nothing while it is null.
     */
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Kept after the first build so onResume can bind the same Preview again instead of creating a
     * new one.
     */
    private var previewUseCase: Preview? = null
    var analysisUseCase: ImageAnalysis? = null
    /**
     * Released before it is replaced in bindImageAnalysis, and again in onDestroy and
     * finishWithImage.
     */
    var imageProcessor: LivenessChecker? = null
    /**
     * Set to true each time a new analysis use case is built in detect mode.
     */
    var needUpdateGraphicOverlayImageSourceInfo = false
    /**
     * Written to the saved state and read back in onCreate, so it survives recreation.
     */
    private var selectedModel: String = FACE_DETECTION
    /**
     * Starts on the front lens; onCheckedChanged flips it between front and back only when the
     * provider reports that the other lens exists.
     */
    var lensFacing = CameraSelector.LENS_FACING_FRONT
    var cameraSelector: CameraSelector? = null

    var backgroundImage: AppCompatImageView?=null
    var adviceImage: AppCompatImageView?= null
    private var hintText: TextView ?= null
    private var actionButton: Button?= null
    var titleView: TextView ?= null
    var smileAdviceView: TextView ?= null
    var blinkAdviceView: TextView ?= null
    var turnRightAdviceView: TextView ?= null
    var randomAdviceView: TextView ?= null
    private var faceDetectorView: TextView ?= null
    var featureNotificationView: TextView ?= null
    private var poweredByView: TextView ?= null

    /**
     * These action flags and counts come from intent extras in onCreate and are passed unchanged
     * to the LivenessChecker.
     */
    var actionRandom = false
    var isBlink = false
    var isSmile = false
    var isTurnLeft = false
    var isTurnRight = false
    var showAnimationAdvice = true
    var maxActionForPass = 0
    var countDownForStartDetect = 0
    var countDownTimeout = 0
    /**
     * finishWithImage compresses this bitmap; when it is null, the activity ends with
     * RESULT_CANCELED and an error string.
     */
    var resultBitmap: Bitmap? = null
    /**
     * Chooses the flow: true binds analysis with a LivenessChecker straight away, while false
     * waits for the action button.
     */
    private var setDetect = false
    /**
     * The requested output width and height go to LivenessChecker as they are; both are 0 when the
     * extras are absent.
     */
    var imageWidth = 0
    var imageHeight= 0

    var trickTextView: TextView? = null
    private lateinit var sensorManager: SensorManager
    var lightSensor : Sensor?=null
    private var loadingDialog: Dialog?= null
    /**
     * Assigned in onCreate from the dialog's image background; setLoadingDialogVisible must not
     * run before that.
     */
    private lateinit var loadingAnimation: AnimationDrawable
    /**
     * Makes only the first light reading schedule a SensorEventRunnable; nothing shown here sets
     * it back to false.
     */
    private var lightTriggered:Boolean = false
    private var detectionThreshold = 1.5f
    /**
     * onCreate assigns the intent's theme to this value before it reads statusBarColor.
     */
    private var theme: ThemePDL = ThemePDL.WHITE

    /**
     * Holds the trick text as it stands after any custom text from the intent has been applied.
     */
    var trickLabel: String = ""

    /**
     * Ambient light in lux, written by SensorEventRunnable from the first light reading.
     */
    var lightLevel = 0f

    /**
     * Created while the activity is constructed, so it posts to that thread's looper;
     * onSensorChanged uses it for a delayed runnable.
     */
    private val mainHandler = Handler()


    /**
     * Intent values are read before setContentView and the view lookups, and the camera provider
     * observer is registered before permissions are requested, so binding starts as soon as a
     * provider arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher must put a ThemePDL under "theme"; a missing or differently typed extra
        // makes this cast throw.
        theme = intent.getSerializableExtra("theme") as ThemePDL
        val themeColor = theme.statusBarColor
        val color = ContextCompat.getColor(applicationContext, themeColor)
        window.statusBarColor = color
        supportActionBar?.let { actionBar ->
            val mActionBarColor = resources.getColor(themeColor)
            val mColorDrawable = ColorDrawable(mActionBarColor)
            actionBar.setBackgroundDrawable(mColorDrawable)
        }
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)

        // Only a recreated activity has saved state; on a first launch the default model stays.
        if (savedInstanceState != null) {
            selectedModel = savedInstanceState.getString(STATE_SELECTED_MODEL, FACE_DETECTION)
        }

        actionRandom = intent.getBooleanExtra("actionRandom", false)
        isBlink = intent.getBooleanExtra("isBlink", false)
        isSmile = intent.getBooleanExtra("isSmile", false)
        isTurnLeft = intent.getBooleanExtra("isTurnLeft", false)
        isTurnRight = intent.getBooleanExtra("isTurnRight", false)
        // Missing integer extras fall back to 0 and missing boolean extras to false, except the
        // animation advice flag, which defaults to true.
        maxActionForPass = intent.getIntExtra("maxActionForPass", 0)
        countDownForStartDetect = intent.getIntExtra("countDownForStartDetect", 0)
        countDownTimeout = intent.getIntExtra("countDownTimeout", 0)
        setDetect = intent.getBooleanExtra("setDetect", false)
        imageWidth = intent.getIntExtra("imageWidth", 0)
        imageHeight = intent.getIntExtra("imageHeight", 0)
        showAnimationAdvice = intent.getBooleanExtra("isShowAnimationAdvice", true)

        // Every bind call dereferences cameraSelector with !!, so it must be set here before any
        // provider can arrive.
        cameraSelector =
            CameraSelector.Builder().requireLensFacing(lensFacing).build()

        setContentView(R.layout.activity_liveness_detect)

        // Built once per onCreate and kept in the field; it cannot be cancelled by back or outside
        // touches, so only setLoadingDialogVisible hides it.
        val loadingDialog = Dialog(this)
        if (loadingDialog.isShowing) {
            loadingDialog.cancel()
        }

        loadingDialog.setContentView(R.layout.progress_bar)
        val loadingIcon: ImageView = loadingDialog.findViewById<ImageView>(R.id.image_animation)!!
        loadingIcon.setBackgroundResource(R.drawable.image_loading)
        // The loading drawable must be an AnimationDrawable for this cast to succeed; the
        // animation is started and stopped together with the dialog.
        loadingAnimation=loadingIcon.background as AnimationDrawable

        loadingDialog.setCancelable(false)
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        this.loadingDialog = loadingDialog


        backgroundImage = findViewById(R.id.adviceImage)
        backgroundImage?.setBackgroundResource(getThemeResources(theme).unDetected)
        previewView = findViewById(R.id.preview_view)
        actionButton = findViewById(R.id.showChecker)
        hintText = findViewById(R.id.hintText)

        graphicOverlay = findViewById(R.id.graphic_overlay)

        // In detect mode the start button and hint are hidden, since analysis starts without user
        // input.
        if(setDetect) {
            actionButton?.visibility = View.GONE
            hintText?.visibility = View.GONE
        }

        titleView = findViewById(R.id.titleView)
        smileAdviceView = findViewById(R.id.smileAdviceView)
        blinkAdviceView = findViewById(R.id.blinkAdviceView)
        turnRightAdviceView = findViewById(R.id.turnRightAdviceView)
        randomAdviceView = findViewById(R.id.randomAdviceView)
        faceDetectorView = findViewById(R.id.faceDetectorView)
        featureNotificationView = findViewById(R.id.featureNotificationView)
        trickTextView = findViewById(R.id.trickTextView)

        adviceImage = findViewById(R.id.image_animation)

        poweredByView = findViewById(R.id.poweredByView)
        findViewById<CompoundButton>(R.id.lensSwitch)?.setOnCheckedChangeListener(this)

        // Theme text colour is applied to these views first, so the configured colours further
        // down can override it.
        arrayOf(titleView,
            smileAdviceView,
            blinkAdviceView,
            turnRightAdviceView,
            randomAdviceView,
            faceDetectorView,
            featureNotificationView,
            trickTextView).toList().forEach { it?.setTextColor(resources.getColor(theme.textColor)) }

        // Each custom text replaces the layout default only when it is non-empty; the powered-by
        // text is replaced even when it is empty.
        val smilingCallbackText = intent.getStringExtra("smilingAdviceMsg")
        val blinkCallbackText = intent.getStringExtra("blinkAdviceMsg")
        val turnRightCallbackText = intent.getStringExtra("turnLeftAdviceMsg")
        val turnLeftCallbackText = intent.getStringExtra("turnRightAdviceMsg")
        val displayTitleStringVal = intent.getStringExtra("faceDetectorTitle")
        val trickStringVal = intent.getStringExtra("faceDetectorTrick")
        val featureCallbackText = intent.getStringExtra("featureNotification")

        val configColor = intent.getSerializableExtra("configColor") as? ConfigColor

        smilingCallbackText?.let {text ->
            if (text.isNotEmpty()) smileAdviceView?.text = text
        }

        blinkCallbackText?.let {text ->
            if (text.isNotEmpty()) blinkAdviceView?.text = text
        }

        turnRightCallbackText?.let {text ->
            if (text.isNotEmpty()) turnRightAdviceView?.text = text
        }

        turnLeftCallbackText?.let {text ->
            if (text.isNotEmpty()) randomAdviceView?.text = text
        }

        displayTitleStringVal?.let { text ->
            if (text.isNotEmpty()) titleView?.text = text
        }

        trickStringVal?.let { text ->
            if (text.isNotEmpty()) trickTextView?.text = text
        }

        featureCallbackText?.let {text ->
            poweredByView?.text = text
        }

        if(!showAnimationAdvice) {
            adviceImage?.setBackgroundResource(0)
        }

        // A fontId of 0 means no custom font; if loading the font throws, every view keeps its
        // current typeface.
        try {
            val fontId = intent.getIntExtra("fontId", 0)
            if(fontId != 0) {
                val font: Typeface = resources.getFont(fontId)
                poweredByView?.typeface = font
                trickTextView?.typeface = font
                blinkAdviceView?.typeface = font
                randomAdviceView?.typeface = font
                turnRightAdviceView?.typeface = font
                smileAdviceView?.typeface = font
                titleView?.typeface = font
                actionButton?.typeface = font
            }
        } catch (e: Exception) {
        }

        // Color.parseColor throws on a malformed colour string, and the catch then leaves the
        // theme colours set above in place.
        try {
            // Only non-empty configured colors are applied
            val adviceTextColor = configColor?.titleColor
            if (!adviceTextColor.isNullOrEmpty()) {
                smileAdviceView?.setTextColor(Color.parseColor(adviceTextColor))
                turnRightAdviceView?.setTextColor(Color.parseColor(adviceTextColor))
                randomAdviceView?.setTextColor(Color.parseColor(adviceTextColor))
                blinkAdviceView?.setTextColor(Color.parseColor(adviceTextColor))
                featureNotificationView?.setTextColor(Color.parseColor(adviceTextColor))
                titleView?.setTextColor(Color.parseColor(adviceTextColor))
                trickTextView?.setTextColor(Color.parseColor(adviceTextColor))
            }
            val notificationTextColor = configColor?.titleColor
            if (!notificationTextColor.isNullOrEmpty()) {
                poweredByView?.setTextColor(Color.parseColor(notificationTextColor))
            }
        } catch(e: Exception) {
        }

        // Read after the custom texts are applied, so it holds the final trick text; a null text
        // becomes the string "null".
        trickLabel = trickTextView?.text.toString()
        val options: MutableList<String> = java.util.ArrayList()
        options.add(FACE_DETECTION)

        // The activity-scoped view model supplies the ProcessCameraProvider through an observable
        // repository, which must be non-null. Each delivery replaces the provider and, with the
        // camera permission, rebinds preview and image analysis (SwitchingObserver kind 0).
        val viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        )
            .get(LivenessViewModel::class.java)
        viewModel.repository!!.observe(
            this,
            SwitchingObserver(0, this)
        )


        // Only the permissions not yet granted are requested; binding after the user answers
        // happens in onRequestPermissionsResult.
        if (!hasCameraPermission()) {
            val missingPermissions = java.util.ArrayList<String>()
            for (permission in REQUIRED_RUNTIME_PERMISSIONS) {
                val permissionState =
                    ContextCompat.checkSelfPermission(this, permission!!)
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission)
                }
            }
            if (!missingPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(
                    this,
                    missingPermissions.toTypedArray(),
                    PERMISSION_REQUESTS
                )
            }
        }
    }

    /**
     * Frees the checker's resources when the activity is destroyed; camera use cases follow the
     * lifecycle they were bound to.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (imageProcessor != null) {
            imageProcessor!!.release()
        }
    }

    @Synchronized
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long
    ) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Only the first light reading counts: it schedules a SensorEventRunnable 3000 ms later with
     * that event, and later readings are ignored.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if(event != null) {
            if(event.sensor?.type == Sensor.TYPE_LIGHT) {
                if(!lightTriggered) {
                    lightTriggered = true

                    val runnable = SensorEventRunnable(this, 0, event)
                    mainHandler.postDelayed(runnable, 3000)
                }
            }
        }
    }

    /**
     * Flips the lens on any checked change. If the provider has the other lens, everything is
     * unbound and preview plus analysis are bound to it. Otherwise, or if camera info is
     * unavailable, the activity finishes with RESULT_CANCELED and an error.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (cameraProvider == null) {
            return
        }
        // For example, from LENS_FACING_FRONT this picks LENS_FACING_BACK, and the error message
        // below then shows that constant's integer value.
        val newLensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT)
            CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
        val newCameraSelector =
            CameraSelector.Builder().requireLensFacing(newLensFacing).build()
        try {
            if (cameraProvider?.hasCamera(newCameraSelector) == true) {
                lensFacing = newLensFacing
                cameraSelector = newCameraSelector
                cameraProvider?.let {
                    // Unbinding everything first keeps the old lens's use cases from staying bound
                    // next to the new ones.
                    it.unbindAll()
                    rebindPreview()
                    bindImageAnalysis()
                }
                return
            }
        } catch (e: CameraInfoUnavailableException) {
            // Falls through
        }
        val intent = Intent()
        intent.putExtra(
            "ERROR",
            "This device does not have lens with facing: $newLensFacing"
        )
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Replaces the preview use case with a new one drawing into previewView, bound to this
     * activity's lifecycle with the current selector.
     */
    fun rebindPreview() {
        if (cameraProvider == null) return
        if (previewUseCase != null) {
            cameraProvider!!.unbind(previewUseCase)
        }
        previewUseCase = Preview.Builder().build()
        previewUseCase!!.setSurfaceProvider(previewView?.surfaceProvider)
        cameraProvider?.bindToLifecycle(this, cameraSelector!!, previewUseCase)
    }

    /**
     * Unbinds everything and binds preview and analysis again, reusing existing use cases when
     * there are any. A failure to register the light sensor is ignored.
     */
    override fun onResume() {
        super.onResume()
        if (imageProcessor != null) {
            // Lets the existing checker apply its font again when the screen comes back.
            imageProcessor!!.applyFontAndColor()
        }
        try {
            if(lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
        } catch (e: Exception) {
        }
        cameraProvider?.unbindAll()
        if(previewUseCase == null) {
            rebindPreview()
        } else {
            cameraProvider?.bindToLifecycle(this, cameraSelector!!, previewUseCase)
        }
        if(analysisUseCase == null) {
            bindImageAnalysis()
        } else {
            cameraProvider?.bindToLifecycle(this, cameraSelector!!, analysisUseCase)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putString(STATE_SELECTED_MODEL, selectedModel)
    }

    /**
     * Stops light readings while paused; onResume registers again.
     */
    override fun onPause() {
        super.onPause()
        try {
            sensorManager.unregisterListener(this)
        } catch (e: Exception) {
        }

    }

    /**
     * Rebinds the camera only when every required permission is now granted; after a denial
     * nothing is bound.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (hasCameraPermission()) {
            cameraProvider?.unbindAll()
            rebindPreview()
            bindImageAnalysis()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns false at the first permission not granted; an empty permission list yields true.
     */
    fun hasCameraPermission(): Boolean {
        for (permission in REQUIRED_RUNTIME_PERMISSIONS) {
            val permissionState =
                ContextCompat.checkSelfPermission(this, permission!!)
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Runs each time a provider arrives or a rebind is needed. It unbinds the old analysis and
     * releases the old checker first, so at most one analyzer and one checker exist.
     */
    fun bindImageAnalysis() {
        if (cameraProvider == null) return
        if (analysisUseCase != null) {
            cameraProvider!!.unbind(analysisUseCase)
        }
        if (imageProcessor != null) {
            imageProcessor!!.release()
        }

        val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        var frontFacingCameraId: String? = null

        try {
            // Takes the first camera reported as front-facing; if camera access fails, the ID
            // stays null and the size lookup below is skipped.
            for (cameraId in cameraManager.cameraIdList) {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    frontFacingCameraId = cameraId
                    break
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

        var highestResolution: Pair<Int, Int>? = null

        frontFacingCameraId?.let { cameraId ->
            val cameraManager =
                getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val configurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                val sizes = configurationMap?.getOutputSizes(ImageFormat.JPEG)
                var maxWidth = 0
                var maxHeight = 0
                // Keeps the JPEG output size with the largest pixel area: 4000x3000 (12,000,000)
                // beats 4032x2268 (9,144,576). Because the comparison is strict, the earlier size
                // wins a tie, and null or empty sizes leave the pair at 0x0.
                sizes?.forEach { size ->
                    if (size.width * size.height > maxWidth * maxHeight) {
                        maxWidth = size.width
                        maxHeight = size.height
                    }
                }

                highestResolution = Pair(maxWidth, maxHeight)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }

        if (highestResolution != null) {
            val (width, height) = highestResolution!!
            "Camera resolution: $width x $height"
        }

        previewView = findViewById<PreviewView>(R.id.preview_view)
        getPreviewWidth()
        getPreviewHeight()
        // Timeout per action from the intent, 0 when absent; passed to both the checker and the
        // button listener.
        val maxTimeout = intent.getIntExtra("timeoutPerAction", 0)

        val themeResource = getThemeResources(theme)
        val fontId = intent.getIntExtra("fontId", 0)
        val configColor = intent.getSerializableExtra("configColor") as? ConfigColor

        if(setDetect) {
            try {
                // Looks up the overlay views again and hides the button and hint before the
                // checker takes them.
                bindOverlayViews()
                imageProcessor =
                    LivenessChecker(
                        this,
                        backgroundImage,
                        themeResource.detected,
                        themeResource.unDetected,
                        adviceImage,
                        titleView,
                        smileAdviceView,
                        blinkAdviceView,
                        turnRightAdviceView,
                        randomAdviceView,
                        featureNotificationView,
                        isBlink,
                        isSmile,
                        isTurnLeft,
                        isTurnRight,
                        actionRandom,
                        maxActionForPass,
                        countDownForStartDetect,
                        countDownTimeout,
                        this,
                        imageWidth,
                        imageHeight,
                        maxTimeout,
                        showAnimationAdvice,
                        fontId,
                        configColor
                    )
            } catch (e: Exception) {
                // If the checker cannot be built, the activity ends with RESULT_CANCELED and the
                // exception message under ERROR.
                val intent = Intent()
                intent.putExtra(
                    "ERROR",
                    "Can not create image processor: " + e.localizedMessage
                )
                setResult(RESULT_CANCELED, intent)
                finish()
                return
            }

            // The analyzer runs on the main executor, so each frame reaches AdapterWrapper on the
            // UI thread.
            analysisUseCase = ImageAnalysis.Builder().build()
            needUpdateGraphicOverlayImageSourceInfo = true
            analysisUseCase?.setAnalyzer(
                ContextCompat.getMainExecutor(this),
                AdapterWrapper(0, this)
            )

            cameraProvider?.bindToLifecycle(this, cameraSelector!!, analysisUseCase)
        } else {
            // Without setDetect, nothing is bound for analysis here; the listener gets the theme
            // resources, timeout, font and colour needed to start later.
            actionButton?.setOnClickListener(
                StartCameraClickListener(
                    this,
                    themeResource,
                    maxTimeout,
                    fontId,
                    configColor
                )
            )
        }
    }

    /**
     * Unbinds every use case when the user leaves, for example by pressing Home; onResume binds
     * them again.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        cameraProvider?.unbindAll()
    }

    /**
     * Back does nothing, so the activity ends only through its own finish calls.
     */
    override fun onBackPressed() {}

    // Background and advice drawables for each theme, in declaration order
    fun getThemeResources(theme: ThemePDL): BackgroundResult {
        // Chosen by ordinal, so reordering the ThemePDL constants changes which pair each theme
        // gets; an ordinal above 5 throws.
        return when(theme.ordinal) {
            0 -> BackgroundResult(R.drawable.bg_detected_white, R.drawable.bg_undetected_white)
            1 -> BackgroundResult(R.drawable.bg_detected_black, R.drawable.bg_undetected_black)
            2 -> BackgroundResult(R.drawable.bg_detected_blue, R.drawable.bg_undetected_blue)
            3 -> BackgroundResult(R.drawable.bg_detected_green, R.drawable.bg_undetected_green)
            4 -> BackgroundResult(R.drawable.bg_detected_red, R.drawable.bg_undetected_red)
            5 -> BackgroundResult(R.drawable.bg_detected_purple, R.drawable.bg_undetected_purple)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Repeats the view lookups done in onCreate so the checker gets current references;
     * actionButton and hintText keep their onCreate lookups.
     */
    fun bindOverlayViews() {
        backgroundImage = findViewById(R.id.adviceImage)
        backgroundImage?.setBackgroundResource(getThemeResources(theme).unDetected)
        adviceImage = findViewById(R.id.image_animation)
        titleView = findViewById(R.id.titleView)
        smileAdviceView = findViewById(R.id.smileAdviceView)
        blinkAdviceView = findViewById(R.id.blinkAdviceView)
        turnRightAdviceView = findViewById(R.id.turnRightAdviceView)
        randomAdviceView = findViewById(R.id.randomAdviceView)
        faceDetectorView = findViewById(R.id.faceDetectorView)
        featureNotificationView = findViewById(R.id.featureNotificationView)

        actionButton?.visibility = View.GONE
        hintText?.visibility = View.GONE
    }

    /**
     * Ends the activity with the compressed result bitmap or an error, then releases the checker;
     * finish only marks the activity to close, so the release line still runs.
     */
    fun finishWithImage() {
        // The imageQuality extra (0.8 when absent) is scaled to a percent and clamped: 0.8 gives
        // 80, 1.5 gives 100 and -0.2 gives 0.
        val imageQuality = (this.intent.getDoubleExtra("imageQuality", 0.8) * 100).let {
            when {
                it > 100 -> 100
                it < 0 -> 0
                else -> it
            }

        }
        resultBitmap?.let {
            val intent = Intent()
            val bos = ByteArrayOutputStream()
            // JPEG compression writes into memory; a false result gives RESULT_CANCELED with an
            // error instead of bytes.
            val result = it.compress(Bitmap.CompressFormat.JPEG, imageQuality.toInt(), bos)
            if(result) {
                intent.putExtra("IMAGE_BYTE_ARRAY", bos.toByteArray())
                setResult(RESULT_OK, intent)
            } else {
                intent.putExtra("ERROR", "Can not create image processor: " + "can't compress image ")
                setResult(RESULT_CANCELED, intent)
            }
            bos.close()
            finish()
        }?: run {
            val intent = Intent()
            intent.putExtra(
                "ERROR",
                "Can not create image processor: " + "image is null "
            )
            setResult(RESULT_CANCELED, intent)
            finish()

        }
        imageProcessor?.release()


    }

    /**
     * Returns the view's current height, which is 0 before layout; throws if previewView is null.
     */
    fun getPreviewHeight(): Int {
        return previewView!!.height
    }

    fun getPreviewWidth(): Int {
        return previewView!!.width
    }

    /**
     * Show and dismiss check isShowing first, so repeated calls neither show twice nor dismiss a
     * hidden dialog. The loading animation runs only while the dialog is shown, and onCreate must
     * have run first.
     */
    fun setLoadingDialogVisible(visible: Boolean) {
        if(visible) {
            if(!loadingDialog!!.isShowing) {
                loadingDialog?.show()
                loadingAnimation.start()
            }

        } else {
            if (loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
                loadingAnimation.stop()
            }
        }
    }

    /**
     * Reports false when no dialog has been built.
     */
    fun isLoadingDialogShowing() : Boolean{
        return loadingDialog?.isShowing ?: false
    }

    fun releaseCamera() {
        cameraProvider?.unbindAll()
    }

    fun releaseSensor() {
        sensorManager.unregisterListener(this)
    }

    companion object {
        /**
         * Exposed to Java as a plain static field.
         */
        @JvmField
        val DEFAULT_FLAG = 0
        /**
         * Request code passed with the permission request.
         */
        private const val PERMISSION_REQUESTS = 1
        private const val STATE_SELECTED_MODEL = "selected_model"
        private const val FACE_DETECTION = "Face Detection"
        /**
         * Builds a fresh array on each access; if building it throws, an empty array makes
         * hasCameraPermission return true.
         */
        private val REQUIRED_RUNTIME_PERMISSIONS: Array<String?>
            get() = try {
                arrayOf<String?>(Manifest.permission.CAMERA)
            } catch (e: Exception) {
                arrayOfNulls(0)
            }
    }
    /**
     * Wraps the base context with LocaleWrapper using the launcher's stored language before the
     * activity reads any resources; LivenessLauncher.preferenceProvider must already be available here.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base?.let {
            LocaleWrapper.wrap(it, LivenessLauncher.preferenceProvider.language)
        })
    }
}
