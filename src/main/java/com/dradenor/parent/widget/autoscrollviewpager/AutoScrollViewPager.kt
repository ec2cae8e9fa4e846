package com.dradenor.parent.widget.autoscrollviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.meituan.robust.ChangeQuickRedirect

/**
 * A pager that turns its pages on its own every [interval] ms. The adapter set on it is wrapped
 * in an [AutoScrollPagerAdapter], so positions seen outside (page clicks, page selection) are
 * the wrapped adapter's real positions.
 */
class AutoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    interface OnPageClickListener {
        fun onPageClick(pager: AutoScrollViewPager, position: Int)
    }

    /** Delay between two automatic page turns, in ms. */
    var interval: Int = DEFAULT_INTERVAL

    private var isAutoScroll = false
    private var onPageClickListener: OnPageClickListener? = null
    private val innerOnPageChangeListener = InnerOnPageChangeListener(this)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    private val scrollTask = object : Runnable {
        override fun run() {
            scrollOnce()
            if (isAutoScroll) {
                postDelayed(this, interval.toLong())
            }
        }
    }

    init {
        super.addOnPageChangeListener(innerOnPageChangeListener)
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        val wrapped = if (adapter == null || adapter is AutoScrollPagerAdapter) adapter else AutoScrollPagerAdapter(adapter)
        super.setAdapter(wrapped)
        val realCount = (wrapped as? AutoScrollPagerAdapter)?.pagerAdapter?.count ?: 0
        if (realCount > 1) {
            // Starts in the middle of the inflated range, on the real first page, so the pager can
            // turn both ways.
            val middle = wrapped!!.count / 2
            setCurrentItem(middle - middle % realCount, false)
        }
    }

    @Deprecated("Deprecated in ViewPager")
    override fun setOnPageChangeListener(listener: OnPageChangeListener?) {
        innerOnPageChangeListener.delegate = listener
    }

    fun setOnPageClickListener(listener: OnPageClickListener?) {
        onPageClickListener = listener
    }

    /** Maps a pager position to the position in the adapter that was set. */
    fun getRealPosition(position: Int): Int {
        val wrapped = adapter as? AutoScrollPagerAdapter ?: return position
        return wrapped.getRealPosition(position)
    }

    @JvmOverloads
    fun startAutoScroll(delay: Long = interval.toLong()) {
        isAutoScroll = true
        removeCallbacks(scrollTask)
        postDelayed(scrollTask, delay)
    }

    fun stopAutoScroll() {
        isAutoScroll = false
        removeCallbacks(scrollTask)
    }

    private fun scrollOnce() {
        val current = adapter ?: return
        val count = current.count
        if (count <= 1) {
            return
        }
        val next = currentItem + 1
        if (next >= count) {
            // The end of the inflated range: back to the same real page near the start.
            setCurrentItem(getRealPosition(next), false)
        } else {
            setCurrentItem(next, true)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // No automatic turn while a finger is on the pager.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                removeCallbacks(scrollTask)
            }
            MotionEvent.ACTION_UP -> {
                if (Math.abs(ev.x - downX) < touchSlop && Math.abs(ev.y - downY) < touchSlop) {
                    onPageClickListener?.onPageClick(this, getRealPosition(currentItem))
                }
                if (isAutoScroll) startAutoScroll()
            }
            MotionEvent.ACTION_CANCEL -> if (isAutoScroll) startAutoScroll()
        }
        return super.dispatchTouchEvent(ev)
    }

    /** Hands page changes on to the listener set through setOnPageChangeListener, in real positions. */
    class InnerOnPageChangeListener(private val pager: AutoScrollViewPager) : OnPageChangeListener {
        var delegate: OnPageChangeListener? = null

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            delegate?.onPageScrolled(pager.getRealPosition(position), positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            delegate?.onPageSelected(pager.getRealPosition(position))
        }

        override fun onPageScrollStateChanged(state: Int) {
            delegate?.onPageScrollStateChanged(state)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        private const val DEFAULT_INTERVAL = 3000

        @JvmStatic
        fun startAutoScroll(pager: AutoScrollViewPager) {
            pager.startAutoScroll()
        }

        /** Starts turning pages at once (no first delay) when the adapter has more than one page. */
        @JvmStatic
        fun startAutoScrollImmediately(adapter: PagerAdapter, pager: AutoScrollViewPager) {
            if (adapter.count > 1) {
                pager.startAutoScroll(0)
            }
        }
    }
}
