/*
 * Draws a pill-shaped track across the padded width and a pill-shaped segment one page wide on top
 * of it, its left edge at position + positionOffset segments. setViewPager reads the page count
 * and current item once, then registers an inner listener. On scroll or selection, that listener
 * updates position and offset, requests a redraw, and forwards the same callback to the outside
 * listener. Setting a new pager unhooks the inner listener from the old one.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The page indicator of a pager as a bar: the back colour across the whole width, and one
 * page's share of it in the front colour, moving with the pager's scroll.
 * Page changes are handed on to the listener set through [setOnPageChangeListener].
 */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val frontPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var viewPager: ViewPager? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * This is set only by setViewPager from the adapter's count. It stays 0 with no pager or
     * adapter, and onDraw then draws nothing.
     */
    private var count = 0
    private var position = 0
    private var positionOffset = 0f

    private val innerPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@IndicatorView.position = position
            this@IndicatorView.positionOffset = positionOffset
            invalidate()
            // The state is updated and a redraw requested before forwarding, so the outside
            // listener runs after the bar has already moved.
            pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            this@IndicatorView.position = position
            // The offset is cleared so a selection without further scroll leaves the segment
            // exactly on the page.
            this@IndicatorView.positionOffset = 0f
            invalidate()
            pageChangeListener?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            pageChangeListener?.onPageScrollStateChanged(state)
        }
    }

    fun setBackInidcaotrColor(color: Int) {
        backPaint.color = color
        invalidate()
    }

    fun setFrontIndicatorColor(color: Int) {
        frontPaint.color = color
        invalidate()
    }

    /** The page count is read here, so the pager's adapter is set first. */
    fun setViewPager(viewPager: ViewPager) {
        // Removing the listener from the previous pager stops its scrolls from moving this bar.
        this.viewPager?.removeOnPageChangeListener(innerPageChangeListener)
        this.viewPager = viewPager
        count = viewPager.adapter?.count ?: 0
        position = viewPager.currentItem
        positionOffset = 0f
        viewPager.addOnPageChangeListener(innerPageChangeListener)
        invalidate()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        pageChangeListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (count <= 0 || w <= 0f || h <= 0f) {
            return
        }
        // A corner radius of half the height makes both ends fully round.
        val radius = h / 2
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        canvas.drawRoundRect(rect, radius, radius, backPaint)
        val segment = w / count
        // Example: w = 300, count = 3, position 1, offset 0.5 gives segment 100 and left =
        // paddingLeft + 150.
        val left = paddingLeft + segment * (position + positionOffset)
        // The right edge is clamped to the track, so a segment beyond the last page cannot extend
        // past the bar's end.
        rect.set(left, paddingTop.toFloat(), Math.min(left + segment, paddingLeft + w), paddingTop + h)
        canvas.drawRoundRect(rect, radius, radius, frontPaint)
    }
}
