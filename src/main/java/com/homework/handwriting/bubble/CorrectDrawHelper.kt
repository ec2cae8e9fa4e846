/*
 * Draws the correction overlay for an image: first a shaded rectangle over the drawable area, then
 * one mark per bubble in mBubbles, then guide bubbles. drawAll is the entry point. It reads the
 * scale from the container's drawable matrix and draws each mark through drawShowRectFuse and
 * drawReal, which produce a red-flower bitmap, a check-mark path or a cubic circle path sized to
 * the bubble's pathRectF. It then concatenates the inverse scale onto the canvas before the guides
 * are drawn. calRightPathBound and calPathBound scale fixed point templates into one shared path
 * through getCubicPath, so shapes are built and drawn one bubble at a time. Each method first
 * calls PatchProxy and returns early when it reports the call as supported.
 */
package com.homework.handwriting.bubble

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brivolix.framework.view.bubble.BaseDrawHelper
import com.brivolix.framework.view.bubble.ImageDecorContainer

/**
 * 批改界面画气泡 helpers
 */
class CorrectDrawHelper(context: Context, container: ImageDecorContainer) :
    BaseDrawHelper<CorrectGuideImpl, CorrectBubble>(
        context,
        container
    ) {
    /**
     * Side length of the red flower, 16dp converted to pixels on first use; init uses it as both
     * decode width and height.
     */
    private val redFlowerWidthLazy: Lazy<Int> =
        lazy<Int>(object : Function0<Int> {
            override fun invoke(): Int {
                val proxy =
                    PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        2581,
                        arrayOf<Class<*>?>(),
                        Int::class.javaObjectType
                    )
                if (proxy.isSupported) return proxy.result as Int
                return DensityUtils.dp(16f)
            }
        })
    /**
     * Decoded once in init; while it is null, grapType 1 bubbles draw nothing.
     */
    var redFlowerBitmap: Bitmap? = null
    /**
     * Outline paint shared by check marks and circle borders; its color and stroke width are reset
     * per bubble before each draw.
     */
    private val mStrokePaint: Paint
    private val mGuidePaint: Paint // 提示画笔
    /**
     * DST_OUT removes destination pixels where the source is drawn, in proportion to the source
     * alpha; it cuts a selected circle out of what is already on the canvas.
     */
    private val porterDuffXfermode: PorterDuffXfermode
    /**
     * The guide bitmap is decoded at 169 by 51 dp only on the first guide draw, so a helper that
     * never shows a guide never decodes it.
     */
    private val mGuideUpBitmapLazy: Lazy<Bitmap> =
        lazy<Bitmap>(object : Function0<Bitmap> {
            override fun invoke(): Bitmap {
                val proxy =
                    PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        2579,
                        arrayOf<Class<*>?>(),
                        Bitmap::class.java
                    )
                return if (proxy.isSupported) proxy.result as Bitmap else BitmapCompressUtil.decodeBitmap(
                    this@CorrectDrawHelper.getMContext(),
                    2131231374,
                    DensityUtils.dp(169f),
                    DensityUtils.dp(51f)
                )
            }
        })
    /**
     * Declared false but set true in init; when false, grapType 2 bubbles are skipped entirely.
     */
    var isShowCircle: Boolean = false // 特殊字段的圈圈是否展示
    /**
     * One path is reused for every shape; calRightPathBound and calPathBound reset it before
     * getCubicPath appends to it.
     */
    private val path: Path
    private var mHelperMatrix: Matrix
    /**
     * Keeps the last non-null bound given to drawAll, so a call with null still shades using the
     * previous size.
     */
    @JvmField
    var mDrawableBound = Rect()


    /**
     * -1 means none; a bubble is drawn selected when its index equals this or its own isSelected
     * is set.
     */
    var selectedIndex: Int = -1 //已经选中的气泡

    val redFlowerWidth: Int
        get() {
            val proxy =
                PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2564,
                    arrayOf<Class<*>?>(),
                    Int::class.java
                )
            return if (proxy.isSupported) proxy.result as Int else redFlowerWidthLazy.value
        }

    private val mGuideUpBitmap: Bitmap
        get() {
            val proxy =
                PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2565,
                    arrayOf<Class<*>?>(),
                    Bitmap::class.java
                )
            return if (proxy.isSupported) proxy.result as Bitmap else mGuideUpBitmapLazy.value
        }

    fun getMHelperMatrix(): Matrix {
        return mHelperMatrix
    }

    /**
     * drawAll resets and rewrites the stored matrix on every call, so a matrix passed here loses
     * its contents on the next draw.
     */
    fun setMHelperMatrix(matrix: Matrix) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(matrix),
                this,
                changeQuickRedirect,
                false,
                2566,
                arrayOf<Class<*>?>(Matrix::class.java),
                Void.TYPE
            ).isSupported
        ) return
        this.mHelperMatrix = matrix
    }

    override fun drawAll(canvas: Canvas, drawableBound: Rect?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas, drawableBound),
                this,
                changeQuickRedirect,
                false,
                2567,
                arrayOf<Class<*>?>(Canvas::class.java, Rect::class.java),
                Void.TYPE
            ).isSupported
        ) return

        var scaleX = 1f
        var scaleY = 1f
        // set copies the four values, so later changes to the caller's Rect do not reach
        // mDrawableBound.
        if (drawableBound != null) mDrawableBound.set(drawableBound)
        this.getMPathPaint().setColor(
            ContextCompat.getColor(
                this.getMContext()!!,
                2131099964
            )
        )
        // Fills from the origin to right and bottom rather than from left and top, so a bound with
        // a nonzero left or top is still shaded from 0,0.
        canvas.drawRect(0f, 0f, mDrawableBound.right.toFloat(), mDrawableBound.bottom.toFloat(), this.getMPathPaint())
        val matrix: Matrix? = getMImageDectorContainer().getDrawableMatrix()
        if (matrix != null) {
            // Only the X scale is read and reused for Y, so the marks assume uniform scaling; with
            // no matrix both stay 1.
            scaleX = getMImageDectorContainer().getScaleX(matrix)
            scaleY = scaleX
        }
        //画熔断
        for (i in mBubbles.indices) {
            drawShowRectFuse(canvas, mBubbles.get(i), scaleX)
        }

        // 画提示
        mHelperMatrix.reset()
        if (matrix != null) {
            // Inverse of the image scale, for example scale 2 gives 0.5, so the guides drawn after
            // this are not enlarged with the image.
            mHelperMatrix.postScale(1 / scaleX, 1 / scaleY)
        }
        // The canvas is not saved or restored here, so this concatenated matrix stays on it after
        // drawAll returns.
        canvas.concat(mHelperMatrix)
        // Guides need the caller's bound and are skipped on null, even though the marks above fell
        // back to mDrawableBound.
        if (drawableBound != null) {
            this.drawAllGuide(canvas, drawableBound, scaleX, scaleY)
        }
    }

    /**
     * scaleX 横坐标的放大缩小比例
     */
    private fun drawShowRectFuse(canvas: Canvas, bubble: CorrectBubble, scaleX: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas, bubble, scaleX),
                this,
                changeQuickRedirect,
                false,
                2568,
                arrayOf<Class<*>?>(
                    Canvas::class.java,
                    CorrectBubble::class.java,
                    Float::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // The stroke is divided by the scale so that width times scale stays at selectStrokeWidth;
        // for example, 6 at scale 2 gives 3.
        mStrokePaint.setStrokeWidth(
            CorrectHandWritingPathObject.selectStrokeWidth / scaleX
        )
        drawReal(
            bubble.pathRectF, bubble.grapType, bubble, canvas,
            bubble.index == selectedIndex || bubble.isSelected, scaleX
        )
    }

    private fun drawReal(
        rectF: RectF, grapType: Int, bubble: CorrectBubble,
        canvas: Canvas, isSeleted: Boolean, scaleX: Float
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(rectF, grapType, bubble, canvas, if (isSeleted) 1.toByte() else 0.toByte(), scaleX),
                this,
                changeQuickRedirect,
                false,
                2569,
                arrayOf<Class<*>?>(
                    RectF::class.java, Int::class.java,
                    CorrectBubble::class.java, Canvas::class.java,
                    Boolean::class.java, Float::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // 1 draws the red flower bitmap, 3 the check-mark path and 2 the circle; any other value
        // draws nothing.
        when (grapType) {
            1 -> {
                val bitmap = redFlowerBitmap
                if (bitmap != null) {
                    showRedFlower(canvas, bubble, bitmap, scaleX)
                }
            }
            3 -> {
                mStrokePaint.setColor(CorrectHandWritingPathObject.rightColor)
                calRightPathBound(rectF)
                canvas.drawPath(path, mStrokePaint)
            }
            2 -> {
                // Returns from drawReal only; drawShowRectFuse's caller goes on to the next
                // bubble.
                if (isShowCircle.not()) return
                calPathBound(rectF)
                mStrokePaint.setColor(
                    ContextCompat.getColor(
                        getMContext()!!,
                        2131099963
                    )
                )
                if (isSeleted) {
                    this.getMPathPaint()
                        .setColor(ContextCompat.getColor(this.getMContext()!!, 2131099968))
                    // The DST_OUT fill erases the canvas under the circle, leaving a hole in the
                    // shading. The xfermode is cleared right after because the path paint is also
                    // used for the overlay rectangle and the other fills.
                    this.getMPathPaint().setXfermode(porterDuffXfermode)
                    canvas.drawPath(path, this.getMPathPaint())
                    this.getMPathPaint().setXfermode(null)
                    canvas.drawPath(path, mStrokePaint) // 画边框
                } else {
                    // Unselected circles are filled normally with the shared path paint, then
                    // given the same stroked border.
                    this.getMPathPaint()
                        .setColor(ContextCompat.getColor(this.getMContext()!!, 2131099962))
                    canvas.drawPath(path, this.getMPathPaint())
                    canvas.drawPath(path, mStrokePaint) // 画边框
                }
            }
        }
    }

    /**
     * 画小红花
     */
    private fun showRedFlower(canvas: Canvas, bubble: CorrectBubble, mClip: Bitmap, scaleX: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any>(canvas, bubble, mClip, scaleX),
                this,
                changeQuickRedirect,
                false,
                2570,
                arrayOf<Class<*>>(
                    Canvas::class.java,
                    CorrectBubble::class.java,
                    Bitmap::class.java,
                    Float::class.java
                ),
                Void.TYPE).isSupported) {
            return
        }
        // A null source rect draws the whole bitmap stretched to pathRectF, so the 16dp size only
        // sets the decode resolution.
        canvas.drawBitmap(mClip, null, bubble.pathRectF, mBubblePaint)
    }

    private fun calRightPathBound(rectF: RectF) {
        if (PatchProxy.proxy(
                arrayOf<Any>(rectF),
                this,
                changeQuickRedirect,
                false,
                2571,
                arrayOf<Class<*>>(RectF::class.java),
                Void.TYPE).isSupported) {
            return
        }
        path.reset()
        // Check-mark template points lie in a 46 by 28 unit box; for example, a 92 by 56 rect
        // gives scales of 2 and 2.
        val rectFWidth = rectF.width()
        val rectFHeight = rectF.height()
        getCubicPath(
            CorrectHandWritingPathObject.rightPathPoint,
            rectF.left, rectF.top, rectFWidth / 46f,
            rectFHeight / 28f
        )
    }

    private fun calPathBound(rectF: RectF) {
        if (PatchProxy.proxy(
                arrayOf<Any>(rectF),
                this,
                changeQuickRedirect,
                false,
                2572,
                arrayOf<Class<*>>(RectF::class.java),
                Void.TYPE).isSupported) {
            return
        }
        path.reset()
        val rectFWidth = rectF.right - rectF.left //画圈圈宽高
        val rectFHeight = rectF.bottom - rectF.top //画圈圈宽高
        // The aspect ratio picks the template. 300 by 100 gives 3, which is above 1.5, so
        // bigPathPoints is used with scales 300/2041 and 100/832. 100 by 100 gives 1, so the small
        // template is used with its 1060 by 969 units. Zero height gives infinity and picks the
        // big template; zero width and height give NaN, which fails the comparison and picks the
        // small one.
        val relative = rectFWidth / rectFHeight
        val isDuo = relative > 1.5
        getCubicPath(
            if (isDuo) CorrectHandWritingPathObject.bigPathPoints else CorrectHandWritingPathObject.smallPathPoints,
            rectF.left, rectF.top, rectFWidth / (if (isDuo) 2041f else 1060f),
            rectFHeight / (if (isDuo) 832f else 969f)
        )
    }

    /**
     * 获取圈圈path
     */
    private fun getCubicPath(pointArr: Array<FloatArray>, x: Float, y: Float, scaleX: Float, scaleY: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any>(pointArr, x, y, scaleX, scaleY),
                this,
                changeQuickRedirect,
                false,
                2573,
                arrayOf<Class<*>>(
                    Array<FloatArray>::class.java,
                    Float::class.java,
                    Float::class.java,
                    Float::class.java,
                    Float::class.java
                ),
                Void.TYPE).isSupported) {
            return
        }
        // The first row gives a move-to point from its first two values. Every later row needs six
        // values: two control points and an end point, each scaled and then offset by x and y. The
        // path is appended to, not reset, and an empty array adds nothing.
        val lenght = pointArr.size
        for (i in 0 until lenght) {
            val floats = pointArr[i]
            if (i == 0) path.moveTo(x + floats[0] * scaleX, y + floats[1] * scaleY)
            else path.cubicTo(
                x + floats[0] * scaleX,
                y + floats[1] * scaleY,
                x + floats[2] * scaleX,
                y + floats[3] * scaleY,
                x + floats[4] * scaleX,
                y + floats[5] * scaleY
            )
        }
    }

    private fun drawAllGuide(
        canvas: Canvas,
        drawableBound: Rect,
        scaleX: Float,
        scaleY: Float
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(canvas, drawableBound, scaleX, scaleY),
                this,
                changeQuickRedirect,
                false,
                2574,
                arrayOf<Class<*>>(
                    Canvas::class.java, Rect::class.java, Float::class.java,
                    Float::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        for (bubble in mBubbles) {
            // Only clickable bubbles with isGuide equal to 1 get a guide, and each is drawn with
            // TOP_GUIDE and the up bitmap.
            if (bubble.supportClick && bubble.isGuide == 1) {
                val mGuideUpBitmap: Bitmap = this.mGuideUpBitmap
                if (mGuideUpBitmap != null) {
                    // With no searchGuide set, the guide is skipped without error.
                    val searchGuide: CorrectGuideImpl? = this.searchGuide
                    searchGuide?.drawCorrectGuideBubble(
                        canvas,
                        bubble,
                        mGuideUpBitmap, mGuidePaint, scaleX, scaleY,
                        TOP_GUIDE
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Position codes passed to drawCorrectGuideBubble; of the two, only TOP_GUIDE is used in
         * this class.
         */
        @JvmStatic
        val TOP_GUIDE: Int = 1 // 上方提示
            get() {
                val proxy = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2577,
                    arrayOf<Class<*>?>(),
                    Int::class.java
                )
                return if (proxy.isSupported) proxy.result as Int else field
            }

        @JvmStatic
        val BOTTOM_GUIDE: Int = 2 // 下方提示
            get() {
                val proxy = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2578,
                    arrayOf<Class<*>?>(),
                    Int::class.java
                )
                return if (proxy.isSupported) proxy.result as Int else field
            }
    }

    /**
     * Runs after the property initializers above it, so redFlowerWidthLazy already exists when
     * redFlowerWidth is read; the vals declared without a value are assigned here.
     */
    init {
        searchGuide = CorrectGuideImpl()
        this.getMTextPaint().setTextSize(DensityUtils.sp(14f))
        redFlowerBitmap = BitmapCompressUtil.decodeBitmap(
            this.getMContext(),
            2131231375,
            this.redFlowerWidth,
            this.redFlowerWidth
        )
        mStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mStrokePaint.setStyle(Paint.Style.STROKE)
        mStrokePaint.setColor(ContextCompat.getColor(context, 2131099965))
        // Zero means a hairline stroke; drawShowRectFuse sets the real width before each bubble is
        // drawn.
        mStrokePaint.setStrokeWidth(0f)
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND)
        mGuidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        isShowCircle = true
        path = Path()
        mHelperMatrix = Matrix()
    }
}
