/*
 * Renders video onto a TextureView and shapes both its on-screen transform and its screenshots by
 * a numeric scale type. The view listens to its own surface lifecycle. When the first
 * SurfaceTexture arrives, it wraps it in a Surface and hands that to the attached VideoPlayer;
 * later arrivals reuse the texture it kept. setVideoSize and setScaleType only store state and
 * request layout, and onMeasure turns that state into a transform through ScaleMatrixHelper.
 * Screenshots copy the view bitmap through curMatrix, and the visible-area variant also
 * letterboxes it into the on-screen visible rectangle.
 */
package com.dradenor.sdk.player.render

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.dradenor.sdk.player.player.VideoPlayer
import video.render.VideoRenderView

@SuppressLint("ViewConstructor")
class TextureRenderView(context: Context) : TextureView(context), VideoRenderView,
    TextureView.SurfaceTextureListener {

    //视频宽高
    private var videoWidth = 0

    private var videoHeight = 0

    //视频映射方式
    private var videoScaleType: Int = 0
    /**
     * Passed to ScaleMatrixHelper on each sized measure pass and applied again by
     * getCurrentMatrixBitmap, so screenshots use the same matrix object.
     */
    private val curMatrix: Matrix by lazy { Matrix() }
    private var curSurfaceTexture: SurfaceTexture? = null

    private var surface: Surface? = null

    /**
     * Must be attached before the first surface becomes available, because setSurface is only
     * called from that callback.
     */
    private var mediaPlayer: VideoPlayer? = null

    init {
        // Registers this view so the four callbacks below receive the texture lifecycle.
        surfaceTextureListener = this
    }


    override fun onSurfaceTextureAvailable(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        // A kept texture means the view was detached and shown again; reattaching it keeps the
        // Surface already given to the player instead of creating a new one.
        val savedSurfaceTexture = curSurfaceTexture
        if (savedSurfaceTexture != null) {
            setSurfaceTexture(savedSurfaceTexture)
        } else {
            curSurfaceTexture = surfaceTexture
            val surface = Surface(surfaceTexture)
            this.surface = surface
            mediaPlayer?.setSurface(surface)
        }
    }
    override fun setScaleType(scaleType: Int) {
        videoScaleType = scaleType
        requestLayout()
    }

    override fun attachToPlayer(mediaPlayer: VideoPlayer?) {
        this.mediaPlayer = mediaPlayer
    }

    override fun doScreenShot(): Bitmap? {
        return getCurrentMatrixBitmap(bitmap)
    }

    /**
     * 考虑到缩放后的 片段截图功能
     * 或许会有问题
     */
    override fun doVisibleAreaScreenShot(): Bitmap? {
        val bitmap = this.bitmap ?: return null
        val currentMatrixBitmap = getCurrentMatrixBitmap(bitmap) ?: return null
        val rect = Rect()
        // Returns null when the view is wholly clipped, so the output bitmap is never zero-sized.
        if (!getGlobalVisibleRect(rect) || rect.isEmpty) return null
        val outDrawBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val outDrawCanvas = Canvas(outDrawBitmap)
        when (videoScaleType) {
            7 -> {
                val rectF = RectF()
                // 按宽度铺满，高度按宽高比居中
                val c = currentMatrixBitmap.width * 1.0f / currentMatrixBitmap.height
                val innerWidth = 1.0f * rect.width()
                // Example: a 1920x1080 frame in a 1080x1920 visible area gives c≈1.78, an
                // innerHeight of 607.5 and a padding of 656.25 above and below.
                val innerHeight = innerWidth / c
                val innerHeightPadding = (rect.height() - innerHeight) / 2
                rectF.set(0F, innerHeightPadding, rect.width().toFloat(), rect.height().toFloat() - innerHeightPadding)
                val blackP = Paint()
                blackP.color = Color.BLACK
                outDrawCanvas.drawRect(Rect(0, 0, rect.width(), rect.height()), blackP) // 用黑色矩形填充，区分你的图
                outDrawCanvas.drawBitmap(currentMatrixBitmap, null, rectF, null)
            }

            4 -> {
                val destBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                val c = Canvas(destBitmap)
                val blackP = Paint()
                blackP.color = Color.BLACK
                // Rounds the centring offset. A 600-wide frame in a 1000-wide area gives left 200
                // and right 800. A 1200-wide frame gives left -99 and right 1101, so a larger
                // frame keeps its size and overflows both sides.
                var left = (0.5f + (rect.width() - currentMatrixBitmap.width) * 0.5f).toInt()
                val right = if (currentMatrixBitmap.width <= rect.width()) rect.width() - left
                else currentMatrixBitmap.width + left
                var top = (0.5f + (rect.height() - currentMatrixBitmap.height) * 0.5f).toInt()
                val bottom = if (currentMatrixBitmap.height <= rect.height()) rect.height() - top
                else currentMatrixBitmap.height + top
                // Shadows the visible rectangle; from here on, rect is the destination box for the
                // frame.
                val rect = Rect(left, top, right, bottom)
                c.drawRect(rect, blackP) // 用黑色矩形填充，区分你的图
                c.drawBitmap(currentMatrixBitmap, null, rect, null)
                // This branch returns its own bitmap, so outDrawBitmap is left unused for scale
                // type 4.
                return destBitmap
            }

            0, 6 -> {
                val blackP = Paint()
                blackP.color = Color.BLACK
                val rectF = RectF()
                // A frame that fits is centred at its own size: 400x300 in 800x600 lands at
                // (200,150)-(600,450).
                if (currentMatrixBitmap.width <= rect.width() && currentMatrixBitmap.height <= rect.height()) {
                    // rectF 保存图片的边界
                    rectF.set(
                        (rect.width() - currentMatrixBitmap.width) / 2.0F,
                        (rect.height() - currentMatrixBitmap.height) / 2.0F,
                        (rect.width() + currentMatrixBitmap.width) / 2.0F,
                        (rect.height() + currentMatrixBitmap.height) / 2.0F
                    )
                } else {
                    // 图片超出可见区域时按宽高比缩小并居中
                    val c = currentMatrixBitmap.width * 1.0f / currentMatrixBitmap.height
                    val innerWidth = rect.width().toFloat()
                    val innerHeight = rect.height().toFloat()
                    // A frame relatively wider than the area is fitted to the width. Example:
                    // 1600x900 in 800x800 gives c≈1.78 > 1, a height of 450 and a padding of 175,
                    // so it lands at (0,175)-(800,625).
                    if (c > innerWidth / innerHeight) {
                        val innerHeight2 = innerWidth / c
                        val innerHeightPadding2 = (innerHeight - innerHeight2) / 2
                        rectF.set(0f, innerHeightPadding2, innerWidth, innerHeightPadding2 + innerHeight2)
                    } else {
                        val innerWidth2 = c * innerHeight
                        val innerWidthPadding2 = (innerWidth - innerWidth2) / 2
                        rectF.set(innerWidthPadding2, 0f, innerWidth2 + innerWidthPadding2, innerHeight)
                    }
                }
                outDrawCanvas.drawRect(Rect(0, 0, rect.width(), rect.height()), blackP) // 用黑色矩形填充，区分你的图
                outDrawCanvas.drawBitmap(currentMatrixBitmap, null, rectF, null)
            }
            else -> return bitmap
        }
        // Reached only by scale types 7, 0 and 6; any other type returns the raw view bitmap
        // unchanged.
        return outDrawBitmap
    }

    override fun release() {
        // The Surface is released before the texture it wraps; this class frees the texture only
        // here, since onSurfaceTextureDestroyed returns false.
        surface?.release()
        curSurfaceTexture?.release()
    }

    override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        // Non-positive sizes are ignored, leaving the previous size and layout in place.
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth
            this.videoHeight = videoHeight

            requestLayout()
        }
    }

    override fun getView(): View {
        return this
    }

    override fun setVideoRotation(degree: Int) {
        // Rotates the whole view through View.rotation, separate from the matrix set in onMeasure.
        rotation = degree.toFloat()
    }

    private fun getCurrentMatrixBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        // Copies the frame through curMatrix with filtering, so the result's size follows the
        // matrix, not the view.
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, curMatrix, true
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Until a positive video size arrives, no transform is set.
        if (videoWidth > 0 && videoHeight > 0) {
            val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
            val viewHeight = MeasureSpec.getSize(heightMeasureSpec)
            val matrix = ScaleMatrixHelper.getScaleMatrix(
                curMatrix, viewWidth.toFloat(), viewHeight.toFloat(), videoWidth.toFloat(),
                videoHeight.toFloat(), videoScaleType
            )
            // Setting the transform during measure means each requestLayout from setVideoSize or
            // setScaleType applies it again.
            setTransform(matrix)
            setMeasuredDimension(viewWidth, viewHeight)
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // do nothing
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning false tells TextureView not to release the texture, which lets
        // onSurfaceTextureAvailable reattach it later.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // do nothing
    }
}
