/*
 * Its draw pass maps the detected face's bounding box into overlay coordinates and updates the
 * LivenessChecker's state from it. A face whose box area is inside a size window and whose mapped
 * box stays within the screen bounds gets a mask crop passed to recognizeMask, followed by
 * scheduleGlassesCheckIfNeeded and showHintIfNeeded. It also stores a crop of the first camera
 * bitmap as capturedBitmap and sets faceState to HAVE_FACE. A face that is too small, too large or
 * off screen sets NO_FACE instead.
 */
package liveness.face

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import com.google.mlkit.vision.face.Face
import com.zalvadex.pdliveness_sdk.facedetector.GraphicOverlay

class FaceOverlayGraphic(
    overlay: GraphicOverlay?,
    private val face: Face,
    private val faceDetectorProcessor: LivenessChecker,
    private val screenWidth: Int,
    private val screenHeight: Int,
    private val imageFace: java.util.ArrayList<Bitmap>,
    private val imageFaceDetectMask: Bitmap
) : OverlayGraphic(overlay) {

    private val txtPaints = Array(10) { Paint() }
    private val facePositionPaints = Array(10) { Paint() }
    private val idPaints = Array(10) { Paint() }

    init {
        Paint().setColor(Color.WHITE)

        // Index i takes colorPairs[i][0] for text and colorPairs[i][1] for the box stroke and the
        // id fill.
        for (i in 0..9) {
            txtPaints[i] = Paint()
            txtPaints[i].setColor(colorPairs[i][0])
            txtPaints[i].setTextSize(30f)

            facePositionPaints[i] = Paint()
            facePositionPaints[i].setColor(colorPairs[i][1])
            facePositionPaints[i].style = Paint.Style.STROKE
            facePositionPaints[i].strokeWidth = 5f

            idPaints[i] = Paint()
            idPaints[i].setColor(colorPairs[i][1])
            idPaints[i].style = Paint.Style.FILL
        }
    }

    override fun draw(canvas: Canvas) {
        val bitmaps = imageFace

        // The box centre is in image pixels; scale converts it to view pixels before the overlay
        // offset is subtracted.
        val x = face.boundingBox.centerX().toFloat()

        val leftAfterTranslate: Float
        // A flipped image mirrors x across the overlay width, e.g. width 1080 with a translated x
        // of 300 gives 780.
        if (overlay!!.isImageFlipped) {
            leftAfterTranslate =
                overlay!!.width -
                        (scale(x) -
                                overlay!!.offsetX)
        } else {
            leftAfterTranslate =
                scale(x) -
                        overlay!!.offsetX
        }

        val topAfterTranslate =
            scale(face.boundingBox.centerY().toFloat()) -
                    overlay!!.offsetY

        // The box extends width/3.5 on each side of the centre; e.g. a 700-pixel-wide face gives
        // 200 on each side before scaling.
        val left =
            leftAfterTranslate -
                    scale(face.boundingBox.width() / 3.5f)
        val top =
            topAfterTranslate -
                    scale(face.boundingBox.height() / 3.5f)

        val right =
            scale(face.boundingBox.width() / 3.5f) +
                    leftAfterTranslate
        val bottom =
            scale(face.boundingBox.height() / 3.5f) +
                    topAfterTranslate

        // Width, height and area stay in unscaled image pixels, unlike the translated box edges.
        val faceWidth = face.boundingBox.width()
        val faceHeight = face.boundingBox.height()
        val area = faceWidth * faceHeight

        // E.g. 300×300 = 90000 qualifies, 180×180 = 32400 is too small and 600×600 = 360000 is too
        // large.
        val shouldUpdateState =
            area < 350000 && area > 37000

        // The vertical band runs from 10% to 90% of the screen height, with integer division, e.g.
        // 200 to 1800 for a height of 2000. Horizontally the box may extend 100 pixels past either
        // edge.
        val yHiPercent = screenHeight * 90 / 100
        val yLoPercent = screenHeight * 10 / 100

        val isOutOfScreen =
            left < -100 ||
                    right > screenWidth + 100 ||
                    top < yLoPercent ||
                    bottom > yHiPercent

        // Handler() with no argument binds to the current thread's Looper and throws if that
        // thread has none.
        val mainHandler = Handler()

        try {
            if (shouldUpdateState) {

                val activity = this.faceDetectorProcessor.activity

                // Posted for every face in the size window, before the screen-bounds test.
                activity.runOnUiThread(
                    DispatchRunnable(
                        kind = 0,
                        target = activity
                    )
                )

                if (isOutOfScreen) {

                    mainHandler.removeCallbacksAndMessages(null)
                    // An off-screen face reports NO_FACE even when its size qualifies.
                    faceDetectorProcessor.faceState = "NO_FACE"

                } else {

                    // The mask is scaled to 1080×1080 and cut at the fixed origin (378, 486) with
                    // the face's own size, kept inside the edge: at most 702 wide and 594 high.
                    val scaledMask =
                        Bitmap.createScaledBitmap(
                            imageFaceDetectMask,
                            1080,
                            1080,
                            false
                        )

                    val maskBitmap =
                        Bitmap.createBitmap(
                            scaledMask,
                            378,
                            486,
                            minOf(faceWidth, 1080 - 378),
                            minOf(faceHeight, 1080 - 486)
                        )

                    faceDetectorProcessor.recognizeMask(maskBitmap)
                    faceDetectorProcessor.scheduleGlassesCheckIfNeeded()
                    faceDetectorProcessor.showHintIfNeeded()

                    if (bitmaps.isNotEmpty()) {

                        val scaledBitmap =
                            Bitmap.createScaledBitmap(
                                bitmaps[0],
                                1080,
                                1080,
                                false
                            )

                        try {
                            // A 2.5×faceWidth+100 by 2.5×faceHeight region from (162, 270); e.g. a
                            // 300×300 face gives 850×750, which fits because 162+850 ≤ 1080 and
                            // 270+750 ≤ 1080.
                            val newBitmap =
                                Bitmap.createBitmap(
                                    scaledBitmap,
                                    162,
                                    270,
                                    (faceWidth * 25) / 10 + 100,
                                    (faceHeight * 25) / 10
                                )

                            // The final size is imageWidth wide by imageHeight high, both read from
                            // the checker.
                            faceDetectorProcessor.capturedBitmap =
                                Bitmap.createScaledBitmap(
                                    newBitmap,
                                    faceDetectorProcessor.imageWidth,
                                    faceDetectorProcessor.imageHeight,
                                    false
                                )

                        } catch (ex2: Exception) {

                            // Crop fell outside the frame: use the whole scaled frame
                            faceDetectorProcessor.capturedBitmap =
                                Bitmap.createScaledBitmap(
                                    scaledBitmap,
                                    faceDetectorProcessor.imageWidth,
                                    faceDetectorProcessor.imageHeight,
                                    false
                                )
                        }
                    }

                    // Set even when imageFace is empty and capturedBitmap was not refreshed in this
                    // pass.
                    faceDetectorProcessor.faceState = "HAVE_FACE"
                }

            } else {

                faceDetectorProcessor.faceState = "NO_FACE"
            }

        } catch (ex: Exception) {
            // Any exception leaves faceState at its previous value.
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    companion object {
        /**
         * Each pair lists the text colour first, then the box and fill colour.
         */
        private val colorPairs = arrayOf(
            intArrayOf(Color.BLACK, Color.WHITE),
            intArrayOf(Color.WHITE, Color.MAGENTA),
            intArrayOf(Color.BLACK, Color.LTGRAY),
            intArrayOf(Color.WHITE, Color.RED),
            intArrayOf(Color.WHITE, Color.BLUE),
            intArrayOf(Color.WHITE, Color.DKGRAY),
            intArrayOf(Color.BLACK, Color.CYAN),
            intArrayOf(Color.BLACK, Color.YELLOW),
            intArrayOf(Color.WHITE, Color.BLACK),
            intArrayOf(Color.BLACK, Color.GREEN)
        )
    }
}
