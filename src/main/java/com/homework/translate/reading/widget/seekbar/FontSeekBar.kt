/*
 * Lays out a horizontal bar whose ends are inset by the thumb radius, spaces one label and tick
 * evenly per step along it, and draws the thumb on the current step. Touches turn an x position
 * into the nearest step by its fraction of the bar's length. Each setter changes one field and
 * asks for a redraw, and returns the bar so the calls can be chained. applay ends the chain with a
 * new layout pass. The listener hears only the step chosen when the finger lifts.
 */
package com.homework.translate.reading.widget.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A slider of a few fixed steps: a bar with one label above each step and a round thumb that
 * sits on one of them. Dragging moves the thumb to the nearest step; on release the listener
 * hears the step's index. The reading page picks its playback speed with it.
 */
class FontSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Called once per gesture, on ACTION_UP, with the step the thumb snapped to at release; down
     * and move only redraw.
     */
    interface OnSliderBarChangeListener {
        fun onChanged(fontSeekBar: FontSeekBar?, index: Int)
    }

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var barColor = Color.GRAY
    private var textColor = Color.GRAY
    private var textPadding = 0f
    private var thumbRadius = 12f
    private var thumbColorNormal = Color.WHITE
    private var thumbColorPressed = Color.LTGRAY
    /**
     * One label per step, so the array's size is the number of steps; when it is empty, only the
     * bar is drawn and touches are ignored.
     */
    private var barTvs: Array<String> = emptyArray()
    /**
     * Drawing clamps this into 0..size-1 without changing it, so getCurrentIndex returns the value
     * exactly as it was set.
     */
    private var currentIndex = 0
    private var pressed = false
    private var listener: OnSliderBarChangeListener? = null

    fun setBarColor(color: Int): FontSeekBar {
        barColor = color
        invalidate()
        return this
    }

    /** The gap in px between the bar and its labels. */
    fun setTextPadding(padding: Int): FontSeekBar {
        textPadding = padding.toFloat()
        invalidate()
        return this
    }

    /** The labels' text size in px. */
    fun setTextSize(size: Int): FontSeekBar {
        textPaint.textSize = size.toFloat()
        invalidate()
        return this
    }

    fun setTextColor(color: Int): FontSeekBar {
        textColor = color
        invalidate()
        return this
    }

    fun setThumbIndex(index: Int): FontSeekBar {
        currentIndex = index
        invalidate()
        return this
    }

    /** The thumb's radius in px. */
    fun setThumbRadius(radius: Int): FontSeekBar {
        thumbRadius = radius.toFloat()
        invalidate()
        return this
    }

    fun setThumbColorNormal(color: Int): FontSeekBar {
        thumbColorNormal = color
        invalidate()
        return this
    }

    fun setThumbColorPressed(color: Int): FontSeekBar {
        thumbColorPressed = color
        invalidate()
        return this
    }

    fun setBarTvs(tvs: Array<String>): FontSeekBar {
        barTvs = tvs
        invalidate()
        return this
    }

    fun setOnSliderBarChangeListener(listener: OnSliderBarChangeListener): FontSeekBar {
        this.listener = listener
        return this
    }

    /** Ends the chain of setters: lays the bar out again with the settings given. */
    fun applay() {
        requestLayout()
        invalidate()
    }

    fun getCurrentIndex(): Int = currentIndex

    /**
     * Both ends are inset by the thumb radius so the circle on the first and last steps stays
     * inside the padding.
     */
    private fun left(): Float = paddingLeft + thumbRadius

    private fun right(): Float = width - paddingRight - thumbRadius

    /**
     * With width 300, no padding, radius 12 and 5 labels: left 12, right 288, step 2 gives 12 +
     * 276 * 2 / 4 = 150. Fewer than two labels put every step at the left end, which avoids
     * dividing by zero.
     */
    private fun stepX(index: Int): Float {
        if (barTvs.size < 2) {
            return left()
        }
        return left() + (right() - left()) * index / (barTvs.size - 1)
    }

    /**
     * Centres the bar and its label row together: height 100, text size 30 and padding 10 put the
     * bar at 70 and, with radius 12, the label baseline at 70 - 12 - 10 = 48.
     */
    private fun barY(): Float = (height + textPaint.textSize + textPadding) / 2f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = barY()
        barPaint.color = barColor
        barPaint.strokeWidth = 2f
        canvas.drawLine(left(), y, right(), y, barPaint)
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
        for (i in barTvs.indices) {
            val x = stepX(i)
            canvas.drawLine(x, y - thumbRadius / 2f, x, y + thumbRadius / 2f, barPaint)
            canvas.drawText(barTvs[i], x, y - thumbRadius - textPadding, textPaint)
        }
        if (barTvs.isNotEmpty()) {
            thumbPaint.color = if (pressed) thumbColorPressed else thumbColorNormal
            canvas.drawCircle(stepX(currentIndex.coerceIn(0, barTvs.size - 1)), y, thumbRadius, thumbPaint)
        }
    }

    /**
     * Using the bar from stepX, x = 100 gives (100 - 12) / 276 ≈ 0.32, and 0.32 * 4 ≈ 1.28 rounds
     * to step 1. Touches past either end are clamped to the first or last step.
     */
    private fun nearestIndex(x: Float): Int {
        if (barTvs.size < 2) {
            return 0
        }
        val fraction = ((x - left()) / (right() - left())).coerceIn(0f, 1f)
        return Math.round(fraction * (barTvs.size - 1))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false without labels lets the touch pass on to the views below.
        if (barTvs.isEmpty()) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                pressed = true
                currentIndex = nearestIndex(event.x)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                pressed = false
                currentIndex = nearestIndex(event.x)
                invalidate()
                listener?.onChanged(this, currentIndex)
            }
            // A cancelled gesture only releases the thumb; the index keeps its last dragged value
            // and the listener is not told.
            MotionEvent.ACTION_CANCEL -> {
                pressed = false
                invalidate()
            }
        }
        // Claiming ACTION_DOWN is what makes the moves and the release of the same gesture arrive
        // here.
        return true
    }
}
