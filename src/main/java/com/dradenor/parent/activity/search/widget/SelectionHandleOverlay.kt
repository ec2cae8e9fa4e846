/*
 * Keeps a square, movable and scalable selection box over an image, draws its label, frame and two
 * action handles, and hit-tests touches against them. setTextSize builds the box from the label's
 * measured width as five base points (four corners and a centre) and resets the box's own matrix.
 * translate and scale try their change on a copy of that matrix, keep it inside the view bounds
 * and size limits, apply it, and then updatePoints remaps the base points into mappedPoints. Touch
 * coordinates go the other way, through the inverse of the matrix passed to setMatrix, and all of
 * them share one reused array. Until setTextSize has run, matrix is null, so draw, translate and
 * scale return without doing anything.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import app.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.photo.BitmapUtil
import dimenUtils.DensityUtils

/**
 * Subclasses supply handleTouchEvent and build on the protected mapping and hit helpers; a caller
 * constructs the box and then must call setTextSize before anything is drawn or moved.
 */
abstract class SelectionHandleOverlay {
    /**
     * Untransformed box as x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
     * centre, for a square whose side is textWidth; code throughout indexes these slots directly
     * (0,1 top-left, 4,5 bottom-right, 6,7 bottom-left, 8,9 centre).
     */
    private var basePoints: FloatArray? = null
    /**
     * basePoints mapped through matrix, refreshed by updatePoints after every accepted move or
     * scale; the drawing and hit-testing code reads corners from here.
     */
    var mappedPoints: FloatArray? = null
        protected set
    /**
     * The box's own transform, separate from the view matrix whose inverse setMatrix keeps; it
     * stays null until setTextSize replaces it with identity.
     */
    private var matrix: Matrix? = null
    /**
     * Base square that scale uses as its size floor, and eight times it as its ceiling.
     */
    private var minRect: RectF? = null
    private val tempMatrix = Matrix()
    /**
     * Scratch buffer for trial-mapping the five base points; it is sized for exactly ten floats.
     */
    private val tempPoints = FloatArray(10)
    /**
     * Label text size in pixels; getScale multiplies it by the box's current horizontal stretch.
     */
    var textSize = DensityUtils.dp2px(AppContextHolder.context, 28).toFloat()
    /**
     * Pivot for scale, kept at the mapped top-left corner by updatePoints, so scaling grows the
     * box right and down.
     */
    private val anchor = PointF()
    var textWidth = 0f
    var handlesVisible = false
    /**
     * One array reused by mapTouchPoint and translate, so a result returned by mapTouchPoint is
     * overwritten by the next call to either.
     */
    private var touchPoint: FloatArray? = null
    /**
     * Left and right handle rects are kept relative to a box corner (left to the top-left, right
     * to a (textWidth, textWidth) origin) and are offset by the mapped corner only when drawn or
     * hit-tested, so they keep a fixed size while the box scales.
     */
    private var leftHandle: RectF? = null
    private var rightHandle: RectF? = null
    var paint: Paint? = null
    private val tempRect = RectF()
    private val handleColor = Color.parseColor("#CC10C772")
    private val selectionColor = Color.parseColor("#CCE4301E")
    private var lastPoint: PointF? = null
    var state = 0
    var padding = 30
    private var layoutMode = 1
    /**
     * Starts as identity, so touch points map unchanged until setMatrix is given a non-null
     * matrix.
     */
    private val inverseMatrix = Matrix()
    private val matrixValues = FloatArray(9)
    var textMode = 0
    /**
     * How far a box corner must stay from the view edges so the outer edges of the handles remain
     * inside; set in setTextSize.
     */
    private var boundsMargin = 0
    private val tempBounds = Rect()
    /**
     * View bounds that translate clamps to and that scale refuses to leave.
     */
    private val maxWidth: Int
    private val maxHeight: Int
    /**
     * Where the box is first placed when setTextSize runs; with isMove the point is taken through
     * the inverse view matrix first.
     */
    private val initialX: Float
    private val initialY: Float

    private val startLabel: String
    private val endLabel: String
    private val firstActionLabel: String
    private val secondActionLabel: String

    var extraFlags = 0

    private val handleSize = DensityUtils.dp2px(AppContextHolder.context, 24)
    private val actionTextSize = DensityUtils.dp2px(AppContextHolder.context, 16).toFloat()
    private val actionTextColor = Color.parseColor("#141414")

    /**
     * Resolves all four labels up front, then stores the inverse of the view matrix; the box
     * geometry itself is built later by setTextSize.
     */
    constructor(context: Context, x: Float, y: Float, matrix: Matrix?, layoutMode: Int, width: Int, height: Int, promptFlag: Boolean) {
        startLabel = FuseCoordinateHelper.getEmptyText(context)
        endLabel = FuseCoordinateHelper.getPromptText(context, promptFlag)
        // When PatchProxy reports isSupported, its result replaces the label; otherwise a string
        // resource is loaded, and a null resource string falls back to an empty label.
        val firstResult = PatchProxy.proxy(arrayOf<Any?>(context), FuseCoordinateHelper, FuseCoordinateHelper.changeQuickRedirect, false,
                24689, arrayOf<Class<*>>(Context::class.java), String::class.java)
        firstActionLabel = if (firstResult.isSupported) {
            firstResult.result as String
        } else {
            context.getString(2131821031) ?: ""
        }
        val secondResult = PatchProxy.proxy(arrayOf<Any?>(context), FuseCoordinateHelper, FuseCoordinateHelper.changeQuickRedirect, false,
                24690, arrayOf<Class<*>>(Context::class.java), String::class.java)
        secondActionLabel = if (secondResult.isSupported) {
            secondResult.result as String
        } else {
            context.getString(2131821032) ?: ""
        }
        this.layoutMode = layoutMode
        this.maxWidth = width
        this.maxHeight = height
        initialX = x
        initialY = y
        setMatrix(matrix)
    }

    /**
     * Returns the label text size scaled by the box's horizontal stretch: with textWidth 100 and
     * mapped top corners at x 50 and 250, the factor is 200 / 100 = 2, so a textSize of 84 gives
     * 168. Without ten mapped floats the factor stays 1.
     */
    fun getScale(): Float {
        var f = 1.0f
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 24500, arrayOf<Class<*>>(), java.lang.Float.TYPE)
        if (result.isSupported) {
            return result.result as Float
        }
        val fArr = mappedPoints
        if (fArr != null && fArr.size == 10) {
            f = (fArr[2] - fArr[0]) / textWidth
        }
        return f * textSize
    }

    /**
     * Rebuilds the whole box from scratch: measures the label, resets the box matrix to identity,
     * recreates base and mapped points, handles and margin, and then places the box at the initial
     * point through translate, so any earlier move or scale is discarded.
     */
    fun setTextSize(size: Float, isMove: Boolean) {
        if (!PatchProxy.proxy(arrayOf<Any?>((if (isMove) 1 else 0).toByte(), size), this, changeQuickRedirect, false, 24496,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Float.TYPE), java.lang.Void.TYPE).isSupported) {
            // Without a paint the label cannot be measured, so nothing is rebuilt and textSize is
            // left unchanged.
            if (paint == null) return
            textSize = size
            val mpaint = paint
            mpaint?.setTextSize(size)
            // Only modes 0 and 2 measure a label; any other mode keeps the previous textWidth.
            when(textMode) {
                0 -> {
                    val mpaint = paint
                    textWidth = mpaint?.measureText(startLabel) ?: 1F
                }
                2 -> {
                    val mpaint = paint
                    textWidth = mpaint?.measureText(endLabel) ?: 1F
                }
            }
            this.matrix = Matrix()
            lastPoint = PointF()
            // A square of side textWidth, not the label's real height, so the box is as tall as
            // the label is wide.
            val fArr = floatArrayOf(
                    0.0f, 0.0f,
                    this.textWidth, 0.0f,
                    this.textWidth, this.textWidth,
                    0.0f, this.textWidth,
                    this.textWidth / 2.0f, this.textWidth / 2.0f)
            basePoints = fArr
            mappedPoints = fArr.clone()
            minRect = RectF(0.0f, 0.0f, this.textWidth, this.textWidth)
            if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 24498, arrayOf<Class<*>>(), java.lang.Void.TYPE).isSupported) {
                // The left handle is a handleSize square centred at (-padding, -padding) and then
                // pushed out diagonally by a fifth of handleSize; with handleSize 72 and padding
                // 30 it spans -66..6 before the shift and about -80.4..-8.4 after it.
                leftHandle = RectF((-handleSize / 2 - padding).toFloat(), (-handleSize / 2 - padding).toFloat(),
                        (handleSize / 2 - padding).toFloat(), (handleSize / 2 - padding).toFloat())
                tempMatrix.reset()
                tempMatrix.postTranslate(-(handleSize * 0.2).toFloat(), -(handleSize * 0.2).toFloat())
                tempMatrix.mapRect(leftHandle)
            }
            if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 24499, arrayOf<Class<*>>(), java.lang.Void.TYPE).isSupported) {
                // Mirrors the left handle about the bottom-right corner: centred at padding +
                // textWidth on both axes, then pushed out by a fifth of handleSize.
                rightHandle = RectF(-handleSize / 2 + padding + textWidth, -handleSize / 2 + padding + textWidth,
                        handleSize / 2 + padding + textWidth, handleSize / 2 + padding + textWidth)
                tempMatrix.reset()
                tempMatrix.postTranslate((handleSize * 0.2).toFloat(), (handleSize * 0.2).toFloat())
                tempMatrix.mapRect(rightHandle)
            }
            // Distance from a box corner to the far edge of its handle, truncated: 30 + 36 + 14.4
            // gives 80.
            boundsMargin = (padding + handleSize / 2 + handleSize * 0.2).toInt()
            val arr: FloatArray
            // With isMove the initial point is taken into the inverse view space and moved back by
            // half the box side, so the box ends up centred on the touch.
            if (isMove) {
                val mappedPoint = mapTouchPoint(initialX, initialY)
                // Center the box on the mapped touch point
                if (!PatchProxy.proxy(arrayOf<Any?>(mappedPoint), this, changeQuickRedirect, false, 24511,
                        arrayOf<Class<*>>(FloatArray::class.java), FloatArray::class.java).isSupported) {
                    if (mappedPoint.size >= 2) {
                        mappedPoint[0] -= textWidth / 2
                        mappedPoint[1] -= textWidth / 2
                    }
                }
                arr = mappedPoint
            } else {
                arr = floatArrayOf(initialX, initialY)
            }
            // The matrix is identity at this point, so this translate places the box's top-left
            // corner at the chosen point, pushed back inside the view bounds when it would
            // overflow.
            translate(arr[0], arr[1])
        }
    }

    /**
     * Draws in this order: the label in mode 0 or 2, then the padded frame and the handles only
     * while selecting. It leaves actionTextPaint with whatever colour, size and alignment it set
     * last.
     */
    fun draw(canvas: Canvas, paint: Paint?, actionTextPaint: Paint?, isSelecting: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas, paint, actionTextPaint, (if (isSelecting) 1 else 0).toByte()), this, changeQuickRedirect, false, 24509,
                arrayOf<Class<*>>(Canvas::class.java, Paint::class.java, Paint::class.java, java.lang.Boolean.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        if (matrix == null || paint == null || actionTextPaint == null) return
        actionTextPaint.textAlign = Paint.Align.LEFT
        when(textMode) {
            0 -> {
                actionTextPaint.color = handleColor
                actionTextPaint.textSize = getScale()
                val fmi = BitmapUtil.getFontMetricsSafe(actionTextPaint)
                val fontHeight = fmi?.descent ?: 0
                // The baseline sits on the mapped bottom-left corner, raised by the descent so
                // that descenders stay inside the box; when no metrics are returned the raise is
                // 0.
                canvas.drawText(this.startLabel, mappedPoints!![6], mappedPoints!![7] - fontHeight, actionTextPaint)
            }
            2 -> {
                actionTextPaint.color = selectionColor
                actionTextPaint.textSize = getScale()
                val fmi2 = BitmapUtil.getFontMetricsSafe(actionTextPaint)
                val fontHeight2 = fmi2?.descent ?: 0
                canvas.drawText(this.endLabel, mappedPoints!![6], mappedPoints!![7] - fontHeight2, actionTextPaint)
            }
        }
        // The frame is the mapped top-left to bottom-right corners widened by padding on each
        // side, drawn with the caller's paint.
        if (mappedPoints != null && mappedPoints!!.size >= 10 && isSelecting) {
            tempBounds.set((mappedPoints!![0] - padding).toInt(), (mappedPoints!![1] - padding).toInt(), (mappedPoints!![4] + padding).toInt(), (mappedPoints!![5] + padding).toInt())
            canvas.drawRoundRect(RectF(tempBounds), 0.0f, 0.0f, paint)
            if (handlesVisible) {
                // Left Handle
                leftHandle?.let { handle ->
                    actionTextPaint.color = Color.WHITE
                    // The box-relative handle is moved onto the mapped top-left corner and drawn
                    // as a pill whose corner radii are half its size.
                    tempRect.set(
                            handle.left + mappedPoints!![0],
                            handle.top + mappedPoints!![1],
                            handle.right + mappedPoints!![0],
                            handle.bottom + mappedPoints!![1])
                    canvas.drawRoundRect(tempRect, handle.width() / 2, handle.height() / 2, actionTextPaint)
                    actionTextPaint.textAlign = Paint.Align.CENTER
                    actionTextPaint.textSize = actionTextSize
                    actionTextPaint.color = actionTextColor
                    val fmi3 = BitmapUtil.getFontMetricsSafe(actionTextPaint)
                    if (fmi3 != null) {
                        // Half the full font height is added to the centre y so that the action
                        // label sits near the vertical middle of the handle.
                        val fontHeight3 = (fmi3.bottom - fmi3.top) / 2
                        canvas.drawText(this.firstActionLabel,
                                handle.centerX() + mappedPoints!![0],
                                handle.centerY() + mappedPoints!![1] + fontHeight3,
                                actionTextPaint)
                    }
                }
                // Right Handle
                rightHandle?.let { handle ->
                    actionTextPaint.color = Color.WHITE
                    // Taking away textWidth removes the handle's (textWidth, textWidth) origin
                    // before the mapped bottom-right corner is added.
                    tempRect.set(
                            handle.left - textWidth + mappedPoints!![4],
                            handle.top - textWidth + mappedPoints!![5],
                            handle.right - textWidth + mappedPoints!![4],
                            handle.bottom - textWidth + mappedPoints!![5])
                    canvas.drawRoundRect(tempRect, handle.width() / 2, handle.height() / 2, actionTextPaint)
                    actionTextPaint.textAlign = Paint.Align.CENTER
                    actionTextPaint.textSize = actionTextSize
                    actionTextPaint.color = actionTextColor
                    val fmi4 = BitmapUtil.getFontMetricsSafe(actionTextPaint)
                    if (fmi4 != null) {
                        val fontHeight4 = (fmi4.bottom - fmi4.top) / 2
                        canvas.drawText(this.secondActionLabel,
                                handle.centerX() + mappedPoints!![4] - textWidth,
                                handle.centerY() + mappedPoints!![5] - textWidth + fontHeight4,
                                actionTextPaint)
                    }
                }
            }
        }
    }

    /**
     * Tries the scale on a copy of the box matrix about the top-left anchor and applies it only if
     * every corner stays boundsMargin inside the view and the new width and height each fall
     * between 1 and 8 times the base square; otherwise the call does nothing.
     */
    fun scale(sx: Float, sy: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(sx, sy), this, changeQuickRedirect, false, 24505,
                arrayOf<Class<*>>(java.lang.Float.TYPE, java.lang.Float.TYPE), java.lang.Void.TYPE).isSupported
                || matrix == null) {
            return
        }
        var allowScale = false
        val result = PatchProxy.proxy(arrayOf<Any?>(3, sx, sy), this, changeQuickRedirect, false, 24507,
                arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Float.TYPE, java.lang.Float.TYPE), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            allowScale = result.result as Boolean
        } else {
            if (matrix == null) {
                return
            }
            matrix?.getValues(matrixValues)
            tempMatrix.setValues(matrixValues)
            tempMatrix.postScale(sx, sy, anchor.x, anchor.y)
            tempMatrix.mapPoints(tempPoints, basePoints)
            if (tempPoints.size == 10) {
                // Only the outer coordinate of each corner is checked: the x of the left corners
                // against 0, the x of the right corners against maxWidth, and the same for y.
                if (tempPoints[0] - boundsMargin >= 0 && tempPoints[1] - boundsMargin >= 0
                        && tempPoints[2] + boundsMargin <= maxWidth && tempPoints[3] - boundsMargin >= 0
                        && tempPoints[4] + boundsMargin <= maxWidth && tempPoints[5] + boundsMargin <= maxHeight
                        && tempPoints[6] - boundsMargin >= 0 && tempPoints[7] + boundsMargin <= maxHeight) {
                    val scaledWidth = tempPoints[4] - tempPoints[0]
                    val scaledHeight = tempPoints[5] - tempPoints[1]
                    val bounds = minRect
                    // The box may neither shrink below its base size nor grow beyond eight times it
                    if (bounds != null && scaledWidth >= bounds.width() && scaledHeight >= bounds.height()
                            && scaledWidth <= bounds.width() * 8 && scaledHeight <= bounds.height() * 8) {
                        allowScale = true
                    }
                }
            }
        }
        // Example: with a base side of 100 and a current width of 700, sx 1.2 would give 840,
        // which is over 800, so allowScale stays false and nothing changes.
        if (allowScale) {
            matrix?.postScale(sx, sy, anchor.x, anchor.y)
            updatePoints(sx, sy, 3)
        }
    }

    // Keeps the inverse of the given matrix for mapping touch points
    fun setMatrix(matrix: Matrix?) {
        // A null matrix leaves the previous inverse in place.
        if (!PatchProxy.proxy(arrayOf<Any?>(matrix), this, changeQuickRedirect, false, 24501,
                arrayOf<Class<*>>(Matrix::class.java), java.lang.Void.TYPE).isSupported && matrix != null) {
            matrix.invert(inverseMatrix)
        }
    }

    /**
     * Shifts the given points in place by the offset that would carry the current bottom-right
     * corner back to its base spot; with textWidth 100 and the mapped corner at (300, 400), each
     * point moves by (-200, -300). It needs setTextSize to have run first.
     */
    fun applyTransform(value: FloatArray) {
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 24502,
                arrayOf<Class<*>>(FloatArray::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }
        tempMatrix.reset()
        tempMatrix.postTranslate(basePoints!![4] - mappedPoints!![4], basePoints!![5] - mappedPoints!![5])
        tempMatrix.mapPoints(value)
    }

    /**
     * Maps a view point through the inverse view matrix into the shared touchPoint array and
     * returns that array itself, not a copy.
     */
    protected fun mapTouchPoint(x: Float, y: Float): FloatArray {
        val result = PatchProxy.proxy(arrayOf<Any?>(x, y), this, changeQuickRedirect, false, 24512,
                arrayOf<Class<*>>(java.lang.Float.TYPE, java.lang.Float.TYPE), FloatArray::class.java)
        if (result.isSupported) {
            return result.result as FloatArray
        }
        if (touchPoint == null) {
            touchPoint = floatArrayOf(x, y)
        } else {
            touchPoint!![0] = x
            touchPoint!![1] = y
        }
        inverseMatrix.mapPoints(touchPoint)
        return touchPoint!!
    }

    /**
     * Moves the box by (dx, dy), first cutting the step so the top-left and bottom-right corners
     * stay boundsMargin inside the view; the clamped step is then applied to the box matrix and
     * the mapped points are refreshed.
     */
    fun translate(dx: Float, dy: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(dx, dy), this, changeQuickRedirect, false, 24504,
                arrayOf<Class<*>>(java.lang.Float.TYPE, java.lang.Float.TYPE), java.lang.Void.TYPE).isSupported
                || matrix == null) {
            return
        }
        val array: FloatArray
        val result = PatchProxy.proxy(arrayOf<Any?>(1, dx, dy), this, changeQuickRedirect, false, 24508,
                arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Float.TYPE, java.lang.Float.TYPE), FloatArray::class.java)
        if (result.isSupported) {
            array = result.result as FloatArray
        } else {
            if (touchPoint == null) {
                touchPoint = floatArrayOf(dx, dy)
            } else {
                touchPoint!![0] = dx
                touchPoint!![1] = dy
            }
            if (matrix == null) {
                array = touchPoint!!
            } else {
                matrix?.getValues(matrixValues)
                tempMatrix.setValues(matrixValues)
                tempMatrix.postTranslate(dx, dy)
                tempMatrix.mapPoints(tempPoints, basePoints)
                tempMatrix.postTranslate(dx, dy)
                if (tempPoints.size == 10) {
                    // Example with a margin of 80: the top-left x is at 100 and dx is -50, so the
                    // trial x is 50, which is 30 short, and dx becomes -50 - 50 + 80 = -20,
                    // leaving x at 80.
                    if (tempPoints[0] - boundsMargin < 0) {
                        touchPoint!![0] =
                                touchPoint!![0] - tempPoints[0] + boundsMargin
                    }
                    if (tempPoints[1] - boundsMargin < 0) {
                        touchPoint!![1] =
                                touchPoint!![1] - tempPoints[1] + boundsMargin
                    }
                    // Both corrections use the same trial points, so when the box is too large for
                    // the view, the left/top push and the right/bottom pull are both added to the
                    // step.
                    if (tempPoints[4] + boundsMargin > maxWidth) {
                        touchPoint!![0] = touchPoint!![0] - (tempPoints[4] + boundsMargin - maxWidth)
                    }
                    if (tempPoints[5] + boundsMargin > maxHeight) {
                        touchPoint!![1] = touchPoint!![1] - (tempPoints[5] + boundsMargin - maxHeight)
                    }
                }
                array = touchPoint!!
            }
        }
        // touchPoint now holds the accepted step, so a touchPoint returned earlier by
        // mapTouchPoint no longer holds a touch position.
        matrix?.postTranslate(array[0], array[1])
        updatePoints(array[0], array[1], 1)
    }

    abstract fun handleTouchEvent(event: MotionEvent)

    /** Whether the box has grown wider than its label, which the zoom view reports. */
    var stickCameraShape = false

    /** The label's width, that the box's width is compared with. */
    val cameraTextWidth: Float
        get() = textWidth

    /**
     * The right handle as stored, relative to the (textWidth, textWidth) origin rather than to the
     * view.
     */
    protected val rightHandleRect: RectF?
        get() = rightHandle

    /** The image's scale that the page built the box with (its layout mode), by which coordinates are sent. */
    val imageScale: Int
        get() = layoutMode

    /** Whether the view point falls on the drawn left handle (the remove action). */
    fun hitRemoveHandle(x: Float, y: Float): Boolean {
        val points = mappedPoints ?: return false
        val handle = leftHandle ?: return false
        if (!handlesVisible || points.size < 10) return false
        // The touch is mapped into the same space as mappedPoints, and taking away the top-left
        // corner brings it into the left handle's relative frame, matching the offset used in
        // draw.
        val p = mapTouchPoint(x, y)
        return handle.contains(p[0] - points[0], p[1] - points[1])
    }

    /** Whether the view point falls on the drawn right handle (the resize action). */
    fun hitResizeHandle(x: Float, y: Float): Boolean {
        val points = mappedPoints ?: return false
        val handle = rightHandle ?: return false
        if (!handlesVisible || points.size < 10) return false
        val p = mapTouchPoint(x, y)
        // Adding textWidth back restores the right handle's (textWidth, textWidth) origin after
        // the mapped bottom-right corner is taken away.
        return handle.contains(p[0] - points[4] + textWidth, p[1] - points[5] + textWidth)
    }

    /** Whether the view point falls inside the box's frame (the box with its padding). */
    fun hitBox(x: Float, y: Float): Boolean {
        val points = mappedPoints ?: return false
        if (points.size < 10) return false
        val p = mapTouchPoint(x, y)
        // The padded frame drawn while selecting is tested, with edges counted inside; unlike the
        // handle tests, this one does not depend on handlesVisible.
        return p[0] >= points[0] - padding && p[0] <= points[4] + padding && p[1] >= points[1] - padding && p[1] <= points[5] + padding
    }

    /** Maps view points into the box's own coordinates, in place. */
    protected fun mapPoints(points: FloatArray) {
        inverseMatrix.mapPoints(points)
    }

    /** Whether the box has reached eight times its base size, past which scale refuses to grow it. */
    protected fun isMaxScaleLimit(x: Float, y: Float): Boolean {
        val bounds = minRect
        val points = mappedPoints
        if (bounds == null || points == null || points.size != 10) return false
        // The test uses at-least, so a box at exactly eight times its base size counts as at the
        // limit, even though scale still accepted reaching that size.
        return points[4] - points[0] >= bounds.width() * 8 || points[5] - points[1] >= bounds.height() * 8
    }

    /**
     * Remaps the base points through the box matrix into mappedPoints, then moves lastPoint to the
     * centre and the scale anchor to the new top-left corner.
     */
    private fun updatePoints(x: Float, y: Float, type: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(type, x, y), this, changeQuickRedirect, false, 24506,
                arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Float.TYPE, java.lang.Float.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        matrix?.mapPoints(mappedPoints, basePoints)
        if (lastPoint != null && mappedPoints != null && mappedPoints!!.size == 10) {
            lastPoint!!.set(mappedPoints!![8], mappedPoints!![9])
        }
        if (mappedPoints == null || mappedPoints!!.size != 10) return
        // The anchor follows the top-left corner after every move, so the next scale pivots about
        // wherever the box now is.
        anchor.set(mappedPoints!![0], mappedPoints!![1])
    }

    companion object {
        /**
         * Read by every PatchProxy.proxy call in this class; when a call reports isSupported, its
         * result is used and the method's own body is skipped.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
