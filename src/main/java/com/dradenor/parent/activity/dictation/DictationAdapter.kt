/*
 * Supplies ViewPager pages that each show one word's spell text in a MarqueeTextView. Every
 * inflated page is cached by position so later calls reuse it. updateCurPosition moves the running
 * marquee from the previously current page to the new one. getItemPosition makes every page
 * rebuild whenever the data set is reported changed.
 */
package com.dradenor.parent.activity.dictation

import androidx.viewpager.widget.PagerAdapter
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradenor.parent.R
import com.dradenor.parent.activity.dictation.widget.MarqueeTextView
import com.dradenor.parent.common.net.model.v1.DictationTextWords

/**
 * 听写Adapter
 */
class DictationAdapter(var mData: ArrayList<DictationTextWords.ListItem.WordsItem>?) : PagerAdapter() {

    /**
     * Pages keyed by position. Entries remain after destroyItem, so instantiating the same
     * position again reuses its view.
     */
    private val mViews = SparseArray<View?>()
    /**
     * Position whose marquee is running. It starts at 0, which matches instantiateItem skipping
     * stopMarqueeText for page 0.
     */
    private var mPosition = 0

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun getCount(): Int {
        return if (mData != null) mData!!.size else 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view: View? = mViews[position]
        if (view == null) {
            view = LayoutInflater.from(container.context).inflate(R.layout.dictation_pager_item, container, false)
        }
        val tv = view!!.findViewById<View>(R.id.dictation_pager_spell) as MarqueeTextView
        val data = mData
        if (data != null) {
            val size = data.size
            // An out-of-range position leaves the text the view already had.
            if (size > position && position >= 0) {
                tv.text = mData!![position].spell
            }
        }
        if (position != 0) {
            tv.stopMarqueeText()
        }
        container.addView(view)
        mViews.put(position, view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        val view = mViews[position]
        container.removeView(view)
    }

    fun updateCurPosition(position: Int) {
        // If no page is cached for the old or new position, that step is skipped without error.
        val view = mViews.get(mPosition, null)
        if (view != null) {
            val tv = view.findViewById<View>(R.id.dictation_pager_spell) as MarqueeTextView
            tv.stopMarqueeText()
        }
        mPosition = position
        val view2 = mViews.get(position, null)
        if (view2 != null) {
            val tv2 = view2.findViewById<View>(R.id.dictation_pager_spell) as MarqueeTextView
            tv2.startMarqueeText(400)
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page rather
        // than keep the current ones.
        return PagerAdapter.POSITION_NONE
    }


}
