/*
 * Keeps one square text mark of type 0 or 2 on an image, lets it be moved and resized inside that
 * image, draws it, and exports its points. The mark is ten floats: four corners of a square whose
 * side is the measured text width, plus its centre. mMatrix maps the untransformed square
 * (mSrcPoints) to image coordinates (mDstPoints). translate shifts the mark but clamps the move so
 * it stays mBorderMargin inside the image; scale is applied only if judgeBorder accepts it. Call
 * setIconPaint, setCorrectType and any setPadding before initItem, because initItem measures the
 * text and builds the square and button bounds from them. Each guarded method first calls
 * PatchProxy.proxy and, when that reports isSupported, uses its result instead of the body.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.photo.BitmapRecycler
import org.json.JSONObject

/**
 * The constructor only stores its arguments: pointX/pointY are used later by initItem, and
 * containerMatrix is inverted so that touch points can be mapped into image coordinates.
 */
abstract class BaseCorrectItem(
    context: Context,
    pointX: Float,
    pointY: Float,
    containerMatrix: Matrix?,
    imgScale: Int,
    imgWidth: Int,
    imgHeight: Int,
    isLiveClass: Boolean
) {

    var mMode = 0
    /**
     * Handles are drawn only when this is true and onDraw is asked to draw the border.
     */
    var isFocus = false

    private val mCorrectRightColor = Color.parseColor("#CC10C772")
    private val mCorrectErrorColor = Color.parseColor("#CCE4301E")
    private val mCorrectRightText: String
    private val mCorrectErrorText: String
    private val mDelIcon: String
    private val mScaleIcon: String
    /**
     * onDraw and initItem handle only 0 and 2; with any other value mOriginW stays 0 and no text
     * is drawn.
     */
    var mCorrectType = 0
    var mIconPaint: Paint? = null
    /**
     * Width of the measured text at the initItem size. It is also used as the height, so the mark
     * is a square of this side.
     */
    var mOriginW = 0f
    var mOriginH = 0f
    private var mMatrix: Matrix? = null
    /**
     * Layout of mSrcPoints: left-top (0,1), right-top (2,3), right-bottom (4,5), left-bottom
     * (6,7), centre (8,9). Code that indexes it checks for length 10.
     */
    private var mSrcPoints: FloatArray? = null
    /**
     * mSrcPoints mapped through mMatrix. updatePoints rebuilds it after every translate or scale.
     */
    private var mDstPoints: FloatArray? = null
    /**
     * Scratch corners for the proposed matrix in judgeBorder and changeBorder, so that the real
     * mDstPoints is left unchanged until a move is accepted.
     */
    private var mTmpPoints = FloatArray(10)
    private var mMidPointF: PointF? = null
    private var mLeftTopPointF = PointF()
    private var mRightBottomPointF = PointF()
    private var mStickerBitmap: Bitmap? = null
    private var mStickerBound: RectF? = null
    /**
     * The delete and scale bounds are offsets relative to a corner and are not mapped by mMatrix,
     * so the buttons keep their size when the mark is scaled.
     */
    private var mDelBound: RectF? = null
    private var mScaleBound: RectF? = null
    /**
     * Set by setScaleState: 1 once the current width is larger than mOriginW, else 0.
     */
    var mScaleStatus = 0
    /**
     * Minimum distance, in image pixels, that every corner must keep from the image edges.
     */
    var mBorderMargin = 0
    private var mTmpRectF = RectF()
    var mOriginCorrectSize = 0f
    var mBorderItemBGSize = 0
    var mBorderItemSize = 0f
    var mBorderItemColor = 0
    /**
     * Starts as identity, so a null containerMatrix leaves transPoint returning its input
     * unchanged.
     */
    private var mContainerMatrix = Matrix()
    private var mInvertMatrix = Matrix()
    var mImageScale = 1

    /**
     * 图片尺寸
     */
    var mImageWidth = 0
    var mImageHeight = 0
    /**
     * Gap between the text square and the drawn border. It also positions both buttons and feeds
     * mBorderMargin.
     */
    private var PADDING = 30

    var mContext: Context? = null

    /**
     * Shared by transPoint and changeBorder. Each returns this same array, so a result is
     * overwritten by the next call to either method.
     */
    var mTmpFloatArray: FloatArray? = null
    var mTmpRect = Rect()
    var mMatrixValue = FloatArray(9)
    var mTmpMatrix = Matrix()
    var mInitPointX = 0f
    var mInitPointY = 0f

    init {
        mCorrectRightText = HomeworkCorrectUtil.getCorrectRightStickerText(context)
        mCorrectErrorText = HomeworkCorrectUtil.getCorrectErrorStickerText(context, isLiveClass)
        mDelIcon = HomeworkCorrectUtil.getDelText(context)
        mScaleIcon = HomeworkCorrectUtil.getScaleText(context)
        // Sizes are converted from dp to pixels through the application context.
        // mOriginCorrectSize is replaced by the size passed to initItem.
        mOriginCorrectSize = DensityUtils.dp2px(AppContext.getContext(), 28f).toFloat()
        mBorderItemBGSize = DensityUtils.dp2px(AppContext.getContext(), 24f)
        mBorderItemSize = DensityUtils.dp2px(AppContext.getContext(), 16f).toFloat()
        mBorderItemColor = Color.parseColor("#141414")
        mImageScale = imgScale
        mImageWidth = imgWidth
        mImageHeight = imgHeight
        mContext = context
        mInitPointX = pointX
        mInitPointY = pointY
        setContainerMatrix(containerMatrix)
    }

    fun setIconPaint(paint: Paint?) {
        mIconPaint = paint
    }

    private fun initMarginBorder() {
        // Half a button, plus PADDING, plus the 0.2 button-size shift used by both buttons, so the
        // buttons stay on the image too. Example: with a 72 px button and PADDING 30, the margin
        // is 36 + 30 + 14.4 = 80.4, truncated to 80.
        mBorderMargin = (mBorderItemBGSize / 2 + PADDING + 0.2 * mBorderItemBGSize).toInt()
    }

    private fun initDelBitmap() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 23557, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val deletWidth = mBorderItemBGSize
        val w_bitmap_div2 = deletWidth / 2
        val h_bitmap_div2 = deletWidth / 2

        val padding = PADDING
        // The button square is centred at (-PADDING, -PADDING) from the left-top corner, then
        // moved a further 0.2 of its size up and left. Example: size 72 and PADDING 30 give
        // (-66,-66,6,6), then (-80.4,-80.4,-8.4,-8.4).
        mDelBound = RectF(
            (0 - w_bitmap_div2 - padding).toFloat(),
            (0 - h_bitmap_div2 - padding).toFloat(),
            (w_bitmap_div2 - padding).toFloat(),
            (h_bitmap_div2 - padding).toFloat()
        )
        mTmpMatrix.reset()
        mTmpMatrix.postTranslate(-(deletWidth * 0.2).toFloat(), -(deletWidth * 0.2).toFloat())
        mTmpMatrix.mapRect(mDelBound)
    }

    private fun initScaleBitmap() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 23558, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val deletWidth = mBorderItemBGSize
        val padding = PADDING
        // Centred at PADDING + mOriginW on both axes, so mOriginW must already be measured. onDraw
        // subtracts mOriginW again and adds the right-bottom corner. -deletWidth / 2 is integer
        // division before the float add.
        mScaleBound = RectF(
            (-deletWidth / 2 + padding + mOriginW),
            (-deletWidth / 2 + padding + mOriginW),
            (deletWidth / 2 + padding + mOriginW),
            (deletWidth / 2 + padding + mOriginW)
        )
        mTmpMatrix.reset()
        // Mirror of the delete button: the scale button is moved 0.2 of its size down and right,
        // beyond the bottom-right corner.
        mTmpMatrix.postTranslate((deletWidth * 0.2).toFloat(), (deletWidth * 0.2).toFloat())
        mTmpMatrix.mapRect(mScaleBound)
    }

    fun getTextSize(): Float {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 23559, arrayOfNulls<Class<*>>(0), Float::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Float
        // Falls back to scale 1 before initItem has built the points.
        var textScale = 1f
        mDstPoints?.let {
            if (it.size == 10) {
                // Current width divided by the original width. Example: mOriginW 60 and a current
                // width of 120 give twice mOriginCorrectSize.
                textScale = (mDstPoints!![2] - mDstPoints!![0]) / mOriginW
            }
        }
        return mOriginCorrectSize * textScale
    }

    fun initItem(click: Boolean = true, textSize: Float) {
        val isClick = click
        val textSize = textSize
        if (!PatchProxy.proxy(arrayOf<Any>((if (isClick) 1 else 0).toByte(), textSize), this, changeQuickRedirect, false, 23555, arrayOf(Boolean::class.javaPrimitiveType, Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            // Without an icon paint nothing is built, so mMatrix stays null and translate, scale
            // and onDraw do nothing.
            if (mIconPaint != null) {
                mOriginCorrectSize = textSize
                mIconPaint?.textSize = textSize
                // mOriginW is the text width at the new size, and it defines the square side.
                when (mCorrectType) {
                    0 // 对号
                    -> mOriginW = mIconPaint?.measureText(mCorrectRightText) ?: 1f
                    2 // 错号
                    -> mOriginW = mIconPaint?.measureText(mCorrectErrorText) ?: 1f
                }
                mMatrix = Matrix()
                mMidPointF = PointF()
                // Identity start: a square from (0,0) to (mOriginW, mOriginW) with its centre at
                // half that.
                mSrcPoints = FloatArray(10)
                mSrcPoints!![0] = 0f
                mSrcPoints!![1] = 0f
                mSrcPoints!![2] = mOriginW
                mSrcPoints!![3] = 0f
                mSrcPoints!![4] = mOriginW
                mSrcPoints!![5] = mOriginW
                mSrcPoints!![6] = 0f
                mSrcPoints!![7] = mOriginW
                mSrcPoints!![8] = mOriginW / 2
                mSrcPoints!![9] = mOriginW / 2
                mDstPoints = mSrcPoints!!.clone()
                mStickerBound = RectF(0f, 0f, mOriginW, mOriginW)
                // Both button bounds and the margin depend on PADDING and mOriginW, which are
                // fixed at this point.
                initDelBitmap()
                initScaleBitmap()
                initMarginBorder()
                var transedPoint: FloatArray
                // For a click, the initial point is treated as a container coordinate: it is
                // mapped through the inverse matrix and then shifted so the square is centred on
                // it. Otherwise the point is taken as an image coordinate of the left-top corner.
                if (isClick) {
                    transedPoint = transPoint(mInitPointX, mInitPointY)
                    initClickPoint(transedPoint)
                } else {
                    transedPoint = floatArrayOf(mInitPointX, mInitPointY)
                }
                // Goes through translate, so the first placement is clamped inside the image
                // margin like any drag.
                translate(transedPoint[0], transedPoint[1])
            }
        }
    }

    fun setPadding(PADDING: Int) {
        this.PADDING = PADDING
    }

    fun setContainerMatrix(mt: Matrix?) {
        if (!PatchProxy.proxy(arrayOf(mt), this, changeQuickRedirect, false, 23560, arrayOf(Matrix::class.java), Void.TYPE).isSupported) {
            // A null matrix keeps the previous container and inverse matrices.
            if (mt != null) {
                mContainerMatrix = mt
                mt.invert(mInvertMatrix)
            }
        }
    }

    abstract fun onTouch(event: MotionEvent?)

    fun initIconSize() {}

    fun release() {}
    fun getDstPoints(): FloatArray? {
        return mDstPoints
    }

    val stickerBitmapBound: RectF?
        get() = mStickerBound
    val delBitmapBound: RectF?
        get() = mDelBound
    val scaleBitmapBound: RectF?
        get() = mScaleBound
    val matrix: Matrix?
        get() = mMatrix

    /**
     * Shifts the given points, in place, by the offset from the current right-bottom corner to its
     * untransformed position. It undoes only translation, not scale.
     */
    fun tranRightBottomEdge(value: FloatArray) {
        if (!PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 23561, arrayOf(FloatArray::class.java), Void.TYPE).isSupported) {
            mTmpMatrix.reset()
            mTmpMatrix.postTranslate(
                mSrcPoints!![4] - mDstPoints!![4],
                mSrcPoints!![5] - mDstPoints!![5]
            )
            mTmpMatrix.mapPoints(value)
        }
    }

    /**
     * Same as tranRightBottomEdge, but measured from the left-top corner.
     */
    fun tranLeftTopEdge(value: FloatArray) {
        if (!PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 23562, arrayOf(FloatArray::class.java), Void.TYPE).isSupported) {
            mTmpMatrix.reset()
            mTmpMatrix.postTranslate(
                mSrcPoints!![0] - mDstPoints!![0],
                mSrcPoints!![1] - mDstPoints!![1]
            )
            mTmpMatrix.mapPoints(value)
        }
    }

    fun translate(dx: Float, dy: Float) {
        if (!PatchProxy.proxy(arrayOf<Any>(dx, dy), this, changeQuickRedirect, false, 23563, arrayOf(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            val matrix = matrix
            if (matrix != null) {
                // The move is clamped rather than rejected: changeBorder shrinks dx/dy so that the
                // corners stay mBorderMargin inside the image.
                val startResult = changeBorder(1, dx, dy)
                matrix.postTranslate(startResult[0], startResult[1])
                updatePoints(1, startResult[0], startResult[1])
            }
        }
    }

    fun scale(sx: Float, sy: Float) {
        if (!PatchProxy.proxy(arrayOf<Any>(sx, sy), this, changeQuickRedirect, false, 23564, arrayOf(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            val matrix = matrix
            // A scale that would break the margin or the 1x–8x size range is dropped entirely. The
            // anchor is the left-top corner, so that corner stays fixed.
            if (matrix != null && judgeBorder(3, sx, sy)) {
                matrix.postScale(sx, sy, mLeftTopPointF.x, mLeftTopPointF.y)
                updatePoints(3, sx, sy)
            }
        }
    }

    private fun updatePoints(type: Int, x: Float, y: Float) {
        if (!PatchProxy.proxy(arrayOf<Any>(type, x, y), this, changeQuickRedirect, false, 23565, arrayOf(Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            var matrix = matrix
            // Rebuilds every destination point from the source square. It then caches the centre,
            // and the left-top corner that scale and judgeBorder use as their pivot.
            matrix?.mapPoints(mDstPoints, mSrcPoints)
            if (mMidPointF != null && mDstPoints != null && mDstPoints!!.size == 10) {
                mMidPointF!!.set(mDstPoints!![8], mDstPoints!![9])
            }
            if (mDstPoints != null && mDstPoints!!.size == 10) {
                mLeftTopPointF.set(mDstPoints!![0], mDstPoints!![1])
            }
        }
    }

    private fun judgeBorder(type: Int, x: Float, y: Float): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(type, x, y), this, changeQuickRedirect, false, 23566, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Boolean
        if (matrix == null) {
            return false
        }
        // Copies the live matrix so the proposed step is tested without applying it.
        matrix!!.getValues(mMatrixValue)
        mTmpMatrix.setValues(mMatrixValue)
        when (type) {
            1 -> mTmpMatrix.postTranslate(x, y)
            3 -> mTmpMatrix.postScale(x, y, mLeftTopPointF.x, mLeftTopPointF.y)
        }
        mTmpMatrix.mapPoints(mTmpPoints, mSrcPoints)
        if (mTmpPoints.size == 10) {
            // Every corner must be at least mBorderMargin inside [0, mImageWidth] x [0,
            // mImageHeight]. The first corner that fails rejects the step.
            val isLeftTopInArea = mTmpPoints[0] - mBorderMargin >= 0 && mTmpPoints[1] - mBorderMargin >= 0
            if (!isLeftTopInArea) return false
            val isRightTopInArea = mTmpPoints[2] + mBorderMargin <= mImageWidth && mTmpPoints[3] - mBorderMargin >= 0
            if (!isRightTopInArea) return false
            val isRightBottomInArea = mTmpPoints[4] + mBorderMargin <= mImageWidth && mTmpPoints[5] + mBorderMargin <= mImageHeight
            if (!isRightBottomInArea) return false
            val isLeftBottomInArea = mTmpPoints[6] - mBorderMargin >= 0 && mTmpPoints[7] + mBorderMargin <= mImageHeight
            if (!isLeftBottomInArea) return false
            if (type == 1) return true
            // A scale also needs the new side to be between the sticker's original side and eight
            // times it. Example: mOriginW 50 allows widths from 50 to 400.
            if (type == 3) {
                val width: Float = mTmpPoints[4] - mTmpPoints[0]
                val height: Float = mTmpPoints[5] - mTmpPoints[1]
                return if (mStickerBound != null) {
                    val maxWidth = mStickerBound!!.width()
                    val maxHeight = mStickerBound!!.height()
                    width >= maxWidth && height >= maxHeight && width <= maxWidth * 8 && height <= maxHeight * 8
                } else {
                    false
                }
            }
        }
        return false
    }

    private fun changeBorder(type: Int, x: Float, y: Float): FloatArray {
        val result = PatchProxy.proxy(arrayOf<Any>(type, x, y), this, changeQuickRedirect, false, 23567, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), FloatArray::class.java)
        if (result.isSupported) return result.result as FloatArray
        // Starts from the requested move and later subtracts any overshoot.
        if (mTmpFloatArray == null) {
            mTmpFloatArray = floatArrayOf(x, y)
        } else {
            mTmpFloatArray!![0] = x
            mTmpFloatArray!![1] = y
        }
        if (matrix == null) {
            return mTmpFloatArray!!
        }
        matrix!!.getValues(mMatrixValue)
        mTmpMatrix.setValues(mMatrixValue)
        when (type) {
            1 -> mTmpMatrix.postTranslate(x, y)
        }
        // The corners are mapped from the translated copy. The later postTranslate on mTmpMatrix
        // happens after this mapping, so it does not affect the corners.
        mTmpMatrix.mapPoints(mTmpPoints, mSrcPoints)
        when (type) {
            1 -> {
                mTmpMatrix.postTranslate(x, y)
                if (mTmpPoints.size == 10) {
                    // Left/top overshoot pushes the move back in. Example: margin 80 and a
                    // proposed left x of 50 add 30 to dx, so that x lands on 80.
                    if (mTmpPoints[0] - mBorderMargin < 0) {
                        mTmpFloatArray!![0] = mTmpFloatArray!![0] - mTmpPoints[0] + mBorderMargin
                    }
                    if (mTmpPoints[1] - mBorderMargin < 0) {
                        mTmpFloatArray!![1] = mTmpFloatArray!![1] - mTmpPoints[1] + mBorderMargin
                    }
                    // Right/bottom overshoot pulls the move back. Example: width 1000, margin 80
                    // and a proposed right x of 950 take 30 from dx.
                    if (mTmpPoints[4] + mBorderMargin > mImageWidth) {
                        mTmpFloatArray!![0] = mTmpFloatArray!![0] - (mTmpPoints[4] + mBorderMargin - mImageWidth)
                    }
                    if (mTmpPoints[5] + mBorderMargin > mImageHeight) {
                        mTmpFloatArray!![1] = mTmpFloatArray!![1] - (mTmpPoints[5] + mBorderMargin - mImageHeight)
                    }
                }
            }
        }
        return mTmpFloatArray!!
    }

    fun onDraw(canvas: Canvas, paint: Paint?, iconPaint: Paint?, drawBorder: Boolean = true) {
        val canvas = canvas
        val paint = paint
        val iconPaint = iconPaint
        val drawBorder = drawBorder
        if (!PatchProxy.proxy(arrayOf(canvas, paint, iconPaint, (if (drawBorder) 1 else 0).toByte()), this, changeQuickRedirect, false, 23568, arrayOf<Class<*>?>(Canvas::class.java, Paint::class.java, Paint::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            // Nothing is drawn before initItem has built the matrix, or without both paints.
            if (matrix == null || paint == null || iconPaint == null) {
                return
            }
            //icon
            iconPaint.textAlign = Paint.Align.LEFT
            when (mCorrectType) {
                0 -> {
                    iconPaint.color = mCorrectRightColor
                    iconPaint.textSize = getTextSize()
                    val fontMetrics = BitmapRecycler.getFontMetricsInt(iconPaint)
                    // Text is drawn from the left-bottom corner, raised by the font descent, so
                    // descenders stay inside the square.
                    val paddingBottom = fontMetrics?.descent ?: 0  //增加距离下边框的距离
                    canvas.drawText(
                        mCorrectRightText,
                        mDstPoints!![6],
                        mDstPoints!![7] - paddingBottom,
                        iconPaint
                    )
                }
                2 -> {
                    iconPaint.color = mCorrectErrorColor
                    iconPaint.textSize = getTextSize()
                    val fontMetrics = BitmapRecycler.getFontMetricsInt(iconPaint)
                    val paddingBottom = fontMetrics?.descent ?: 0  //增加距离下边框的距离
                    canvas.drawText(
                        mCorrectErrorText,
                        mDstPoints!![6],
                        mDstPoints!![7] - paddingBottom,
                        iconPaint
                    )
                }
            }
            //border
            if (mDstPoints != null && mDstPoints!!.size >= 10 && drawBorder) {
                // The border is the square grown by PADDING on every side. A corner radius of 0
                // makes drawRoundRect draw a plain rectangle.
                mTmpRect.set(
                    (mDstPoints!![0] - PADDING).toInt(),
                    (mDstPoints!![1] - PADDING).toInt(),
                    (mDstPoints!![4] + PADDING).toInt(),
                    (mDstPoints!![5] + PADDING).toInt()
                )
                canvas.drawRoundRect(
                    RectF(mTmpRect),
                    0f,
                    0f,
                    paint
                )
                if (isFocus) {
                    if (mDelBound != null) {
                        iconPaint.color = Color.WHITE
                        // The delete bound is offset from the left-top corner. Radii of half the
                        // size round it into a circle.
                        mTmpRectF.set(
                            mDelBound!!.left + mDstPoints!![0],
                            mDelBound!!.top + mDstPoints!![1],
                            mDelBound!!.right + mDstPoints!![0],
                            mDelBound!!.bottom + mDstPoints!![1]
                        )
                        canvas.drawRoundRect(
                            mTmpRectF,
                            mDelBound!!.width() / 2f,
                            mDelBound!!.height() / 2f,
                            iconPaint
                        )
                        iconPaint.textAlign = Paint.Align.CENTER
                        iconPaint.textSize = mBorderItemSize
                        iconPaint.color = mBorderItemColor
                        val fontMetrics = BitmapRecycler.getFontMetricsInt(iconPaint)
                        if (fontMetrics != null) {
                            // Half the line height is added to the centre y so that the glyph sits
                            // roughly centred on the circle.
                            val centerY = (fontMetrics.bottom - fontMetrics.top) / 2
                            canvas.drawText(
                                mDelIcon,
                                mDelBound!!.centerX() + mDstPoints!![0],
                                mDelBound!!.centerY() + mDstPoints!![1] + centerY,
                                iconPaint
                            )
                        }
                    }
                    if (mScaleBound != null) {
                        iconPaint.color = Color.WHITE
                        // mOriginW was built into mScaleBound, so it is subtracted here, and the
                        // bound becomes an offset from the right-bottom corner.
                        mTmpRectF.set(
                            mScaleBound!!.left - mOriginW + mDstPoints!![4],
                            mScaleBound!!.top - mOriginW + mDstPoints!![5],
                            mScaleBound!!.right - mOriginW + mDstPoints!![4],
                            mScaleBound!!.bottom - mOriginW + mDstPoints!![5]
                        )
                        canvas.drawRoundRect(
                            mTmpRectF,
                            mScaleBound!!.width() / 2f,
                            mScaleBound!!.height() / 2f,
                            iconPaint
                        )
                        iconPaint.textAlign = Paint.Align.CENTER
                        iconPaint.textSize = mBorderItemSize
                        iconPaint.color = mBorderItemColor
                        val fontMetrics = BitmapRecycler.getFontMetricsInt(iconPaint)
                        if (fontMetrics != null) {
                            val centerY = (fontMetrics.bottom - fontMetrics.top) / 2
                            canvas.drawText(
                                mScaleIcon,
                                mScaleBound!!.centerX() + mDstPoints!![4] - mOriginW,
                                mScaleBound!!.centerY() + mDstPoints!![5] - mOriginW + centerY,
                                iconPaint
                            )
                        }
                    }
                }
            }
        }

    }

    // Moves the point so that the sticker is centered on it
    fun initClickPoint(floatArray: FloatArray): FloatArray {
        val result = PatchProxy.proxy(arrayOf<Any>(floatArray), this, changeQuickRedirect, false, 23570, arrayOf<Class<*>?>(FloatArray::class.java), FloatArray::class.java)
        if (result.isSupported) return result.result as FloatArray
        if (floatArray.size >= 2) {
            // Example: mOriginW 60 shifts the point by (-30,-30), so a square started there is
            // centred on the original point.
            floatArray[0] = floatArray[0] - mOriginW / 2
            floatArray[1] -= mOriginW / 2
        }
        return floatArray
    }

    // Maps a point from container coordinates into image coordinates
    fun transPoint(x: Float, y: Float): FloatArray {
        val result = PatchProxy.proxy(arrayOf<Any>(x, y), this, changeQuickRedirect, false, 23571, arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), FloatArray::class.java)
        if (result.isSupported) return result.result as FloatArray
        if (mTmpFloatArray == null) {
            mTmpFloatArray = floatArrayOf(x, y)
        } else {
            mTmpFloatArray!![0] = x
            mTmpFloatArray!![1] = y
        }
        // Uses the inverse container matrix in place on the shared array, so the returned array is
        // the same one that changeBorder reuses.
        mInvertMatrix.mapPoints(mTmpFloatArray)
        return mTmpFloatArray!!
    }

    fun setCorrectType(type: Int) {
        mCorrectType = type
    }

    fun getDesPoints(): JSONObject? {
        val dataJSONObject = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 23572, arrayOfNulls<Class<*>>(0), JSONObject::class.java)
        // Exports the current destination points, with the mark type and mImageScale, through
        // HomeworkCorrectUtil.
        return if (dataJSONObject.isSupported) dataJSONObject.result as JSONObject else HomeworkCorrectUtil.getManualData(mDstPoints, mCorrectType, mImageScale)
    }

    val desPointsQuestionResult: QuestionResult?
        get() {
            val dataJSONObject = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 23573, arrayOfNulls<Class<*>>(0), QuestionResult::class.java)
            // Same inputs as getDesPoints, returned as a QuestionResult instead of JSON.
            return if (dataJSONObject.isSupported) dataJSONObject.result as QuestionResult else HomeworkCorrectUtil.getManualDataQuestionResult(mDstPoints, mCorrectType, mImageScale)
        }

    fun setCenter(x: Int, y: Int) {}

    fun pointInSticker(x: Float, y: Float): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(x, y), this, changeQuickRedirect, false, 23574, arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)
        // An axis-aligned test between the left-top and right-bottom corners. Here the matrix is
        // changed only by postTranslate and postScale, so those corners bound the square.
        return if (result.isSupported) result.result as Boolean else (mDstPoints != null && mDstPoints!!.size == 10 && (x >= mDstPoints!![0] && y >= mDstPoints!![1] && x <= mDstPoints!![4] && y <= mDstPoints!![5]))
    }

    fun setScaleState() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 23575, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            // True once the current width exceeds the width measured in initItem. A mark scaled
            // back to exactly its original size gives 0.
            val isSmallest = mDstPoints != null && mDstPoints!!.size == 10 && mDstPoints!![2] - mDstPoints!![0] > mOriginW
            mScaleStatus = if (isSmallest) 1 else 0
        }
    }
    /**
     * Shared by all instances; every guarded method passes it to PatchProxy.proxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
