/*
 * Extends the selection overlay so that one finger either drags the whole overlay or, when the
 * press lands on the right handle, resizes it about a fixed point. A press picks the mode. Each
 * move applies only the change since the previous event and logs it. A release clears the drag
 * points and returns to idle. Touch coordinates go through mapTouchPoint before any test.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import app.adx.report.EventLogUtils

class ZoomTouchView(
    context: Context,
    textHeight: Float,
    centerMarginY: Float,
    graphicsMatrix: Matrix,
    value: Int,
    maxGraphicWidth: Int,
    circleRadius: Int,
    isEditMode: Boolean
) : SelectionHandleOverlay(
    context,
    textHeight,
    centerMarginY,
    graphicsMatrix,
    value,
    maxGraphicWidth,
    circleRadius,
    isEditMode
) {
    /**
     * Last touch point of a body drag; each move translates by the distance from it and then moves
     * it to the new point.
     */
    private val downPoint = PointF()
    private val movePoint = PointF()
    private val pivotPoint = PointF()
    /**
     * Fixed point for resizing, taken from the first pair in mappedPoints when the right handle is
     * pressed; both distances are measured from it.
     */
    private val centerPoint = PointF()
    /**
     * Previous handle position, overwritten on every scale move so that each step scales only by
     * the change since the last event.
     */
    private val startPoint = PointF()
    private val currentPoint = PointF()
    /**
     * Scratch pair reused by every hit test rather than allocated per event.
     */
    private val mappedPoint = FloatArray(2)

    override fun handleTouchEvent(event: MotionEvent) {
        val mapped = mapTouchPoint(event.x, event.y)
        val mappedX = mapped[0]
        val mappedY = mapped[1]

        // Masking drops the pointer index, so pointer-down and pointer-up actions match no branch
        // and are ignored.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Here state 3 means a right-handle resize and 1 a body drag; the MOVE branch acts
                // on exactly these two values.
                val hitRightHandle = hitRightHandle(mappedX, mappedY)
                if (hitRightHandle) {
                    state = 3
                    updateRightHandleCenter()
                    startPoint.set(mappedX, mappedY)
                } else {
                    state = 1
                }
                downPoint.set(mappedX, mappedY)
            }

            MotionEvent.ACTION_UP -> {
                // Only the drag points are zeroed; centerPoint and startPoint keep their values
                // until the next handle press sets them again.
                clearPivotAndPoints()
                state = 0
            }

            MotionEvent.ACTION_MOVE -> {
                if (state == 1) {
                    val deltaX = mappedX - downPoint.x
                    val deltaY = mappedY - downPoint.y
                    EventLogUtils.logParams(
                        "HOMEWORK_CORRECT_ITEM_MOVE",
                        "expType",
                        textMode.toString(),
                        "stickState",
                        stickCameraShape.toString()
                    )
                    translate(deltaX, deltaY)
                    downPoint.set(mappedX, mappedY)
                }

                if (state != 3) return

                currentPoint.set(mappedX, mappedY)
                // Example: centre (0, 0), start (30, 40) and current (60, 80) give d1 50 and d2
                // 100, so scaleBase is 2. startPoint advances before the early returns below, so a
                // skipped move still becomes the base for the next one.
                val d1 = distance(centerPoint, startPoint)
                val d2 = distance(centerPoint, currentPoint)
                startPoint.set(currentPoint.x, currentPoint.y)

                val scaleBase = d2 / d1
                // 触点位于支点左上方时不缩放
                val outsidePivot = !(mappedX <= centerPoint.x && mappedY <= centerPoint.y)
                if (!outsidePivot) {
                    return
                }

                // At the size limit only growth is refused; a scaleBase of 1 or less still passes,
                // so the overlay can shrink back.
                val limit = isMaxScaleLimit(mappedX, mappedY)
                if (limit && scaleBase > 1f) {
                    return
                }

                // stickCameraShape is true only with exactly ten mapped values whose entries at
                // index 2 and 0 differ by more than cameraTextWidth, e.g. 400 − 100 against a
                // width of 250 gives true.
                val points = mappedPoints
                if (points == null || points.size != 10) {
                    stickCameraShape = false
                } else {
                    val maxWidth = points[2] - points[0]
                    stickCameraShape = maxWidth > cameraTextWidth
                }
                EventLogUtils.logParams(
                    "HOMEWORK_CORRECT_ITEM_SCALE",
                    "expType",
                    textMode.toString(),
                    "stickState",
                    stickCameraShape.toString()
                )
                // The same factor on both axes keeps the overlay's proportions.
                scale(scaleBase, scaleBase)
            }
        }
    }

    private fun hitRightHandle(x: Float, y: Float): Boolean {
        val points = mappedPoint
        points[0] = x
        points[1] = y
        // The point from mapTouchPoint goes through mapPoints once more before being tested
        // against rightHandleRect; a null rect counts as a miss.
        mapPoints(points)
        val rect = rightHandleRect
        return rect != null && rect.contains(points[0], points[1])
    }

    private fun clearPivotAndPoints() {
        downPoint.set(0f, 0f)
        movePoint.set(0f, 0f)
        pivotPoint.set(0f, 0f)
    }

    /**
     * If mappedPoints is null or holds fewer than two values, centerPoint keeps its previous
     * value.
     */
    private fun updateRightHandleCenter() {
        if (mappedPoints != null && mappedPoints!!.size >= 2) {
            centerPoint.set(mappedPoints!![0], mappedPoints!![1])
        }
    }

    /**
     * Euclidean length, e.g. points 3 apart in x and 4 apart in y give 5.
     */
    fun distance(firstPointF: PointF, secondPointF: PointF): Float {
        val dx = firstPointF.x - secondPointF.x
        val dy = (firstPointF.y - secondPointF.y).toDouble()
        return Math.sqrt(dy * dy + dx * dx).toFloat()
    }
}
