/*
 * Draws one numbered tab for each page of the pager's adapter and keeps it in step with the pager
 * through its own page-change listener. That listener bolds and centres the selected tab, then
 * passes every callback on to the delegate listener. The tabs are rebuilt whenever the pager or
 * the number string is set, so they stay empty until setViewPager has been called. A tab tap and
 * the following onPageSelected share the fromClick flag, which tells the page-selected listener
 * whether the change came from a tap.
 */
package com.dradenor.calrevan.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dradenor.calrevan.search.FuseNewResultView
import com.dradenor.calrevan.search.model.FuseDetailModel

/**
 * The result sheet's question numbers when the correction delegate is set (the tab strip stands
 * in its place otherwise): one numbered tab per pager page, the selected one bold; a tap selects
 * its page and reports it to the page-selected listener as a click.
 */
class CorrectNumberIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs), FuseNewResultView.IndicatorAction {

    private val tabs = LinearLayout(context)
    private var pager: ViewPager? = null
    private var delegatePageListener: ViewPager.OnPageChangeListener? = null
    private var pageSelectedListener: FuseNewResultView.IndicatorAction.PageSelelctStaionListener? = null
    private var numberFormat: String? = null
    /**
     * Set by a tab tap just before the pager moves, and cleared once onPageSelected has reported
     * it, so a swipe is reported with false.
     */
    private var fromClick = false

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            delegatePageListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            updateSelection(position)
            delegatePageListener?.onPageSelected(position)
            pageSelectedListener?.onPageSelected(position, fromClick)
            fromClick = false
        }

        override fun onPageScrollStateChanged(state: Int) {
            delegatePageListener?.onPageScrollStateChanged(state)
        }
    }

    init {
        isHorizontalScrollBarEnabled = false
        tabs.orientation = LinearLayout.HORIZONTAL
        addView(tabs, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    override fun setViewPager(viewPager: ViewPager?, list: List<FuseDetailModel>?) {
        // Detaching from the previous pager first stops it from still driving the selection after
        // a new pager is set.
        pager?.removeOnPageChangeListener(pageListener)
        pager = viewPager
        viewPager?.addOnPageChangeListener(pageListener)
        notifyDataSetChanged()
    }

    override fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        delegatePageListener = listener
    }

    override fun setPageSelectedListener(listener: FuseNewResultView.IndicatorAction.PageSelelctStaionListener?) {
        pageSelectedListener = listener
    }

    /** The string (with one number placeholder) each tab's number is written with. */
    override fun setTopicNumberString(resId: Int) {
        numberFormat = context.getString(resId)
        notifyDataSetChanged()
    }

    override fun notifyDataSetChanged() {
        tabs.removeAllViews()
        // With no pager set, the strip stays empty.
        val viewPager = pager ?: return
        val count = viewPager.adapter?.count ?: 0
        for (position in 0 until count) {
            val tab = TextView(context)
            val format = numberFormat
            // A format without "%" falls back to the plain number; for example, position 2 gives
            // "3".
            tab.text = if (format != null && format.contains("%")) String.format(format, position + 1) else (position + 1).toString()
            tab.gravity = Gravity.CENTER
            tab.setSingleLine()
            // 12 dp converted to pixels for the current screen density.
            val padding = (12 * resources.displayMetrics.density).toInt()
            tab.setPadding(padding, 0, padding, 0)
            tab.setOnClickListener {
                fromClick = true
                viewPager.currentItem = position
                // Tapping the tab that is already current fires no page-selected callback, so the
                // flag is cleared here; otherwise the next swipe would be reported as a click.
                if (viewPager.currentItem == position) fromClick = false
            }
            tabs.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        updateSelection(viewPager.currentItem)
    }

    private fun updateSelection(selected: Int) {
        for (index in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(index) as TextView
            tab.setTypeface(Typeface.DEFAULT, if (index == selected) Typeface.BOLD else Typeface.NORMAL)
        }
        // getChildAt gives null when the index has no tab, for example when the adapter has no
        // pages.
        val child = tabs.getChildAt(selected) ?: return
        // Centres the selected tab. For example, a tab at left 300 and 100 wide, in a 400-wide
        // strip, gives 300 - 150 = 150; values outside the scroll range are clamped by
        // smoothScrollTo.
        smoothScrollTo(child.left - (width - child.width) / 2, 0)
    }
}
