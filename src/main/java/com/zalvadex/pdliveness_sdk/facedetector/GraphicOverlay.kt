/*
 * A view laid over the camera preview that draws its graphics list. setImageSourceInfo gives the
 * analysed image size and mirroring; each draw scales the image to fill the view (centre crop), and
 * graphics map image coordinates with viewScale, offsetX/offsetY and imageMatrix. Change graphics
 * only while holding lock.
 */
package com.zalvadex.pdliveness_sdk.facedetector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import liveness.face.OverlayGraphic

class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    @JvmField val lock = Any()
    @JvmField val graphics: MutableList<OverlayGraphic> = ArrayList()
    @JvmField val imageMatrix = Matrix()
    @JvmField var viewScale = 1f
    @JvmField var offsetX = 0f
    @JvmField var offsetY = 0f
    @JvmField var isImageFlipped = false
    private var imageWidth = 0
    private var imageHeight = 0

    fun setImageSourceInfo(imageWidth: Int, imageHeight: Int, isFlipped: Boolean) {
        synchronized(lock) {
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            isImageFlipped = isFlipped
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            if (imageWidth > 0 && imageHeight > 0 && width > 0 && height > 0) {
                viewScale = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
                offsetX = (imageWidth * viewScale - width) / 2
                offsetY = (imageHeight * viewScale - height) / 2
                imageMatrix.reset()
                imageMatrix.setScale(viewScale, viewScale)
                imageMatrix.postTranslate(-offsetX, -offsetY)
                if (isImageFlipped) imageMatrix.postScale(-1f, 1f, width / 2f, height / 2f)
            }
            for (graphic in graphics) graphic.draw(canvas)
        }
    }
}
