/*
 * Builds a horizontal segmented selector. setData turns each string into an equal-width TextView
 * child and highlights one of them. Tapping a child moves the highlight and then passes the
 * position and the view to onItemSelectListener. currentIndex and mData are shared by setData,
 * onSelect and getSelectBackground, so setData must run before any selection can be made.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dradenor.parent.R

class RatioGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Holds the index last passed to onSelect, and is set even when no child has that index, as
     * when setData gets an index outside the list.
     */
    var currentIndex = 0

    constructor(context: Context) : this(context, null)

    var onItemSelectListener: ((position: Int, clickView: TextView) -> Unit)? = null

    lateinit var mData: List<String>


    init {
        init()
    }


    fun init() {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.bg_ratio)
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.bg_radio_divider)
        showDividers = SHOW_DIVIDER_MIDDLE

        if (isInEditMode) {
            setData(listOf("一个", "两个", "三个"))
        }
    }

    fun setData(data: List<String>, index: Int = 0) {
        removeAllViews()
        mData = data
        // A list with fewer than two items is rejected with an exception. By then the previous
        // children have been removed and mData already holds the new list.
        if (data.size <= 1) {
            throw RuntimeException("data size is ${data.size}")
        }
        mData.forEachIndexed { dataIndex, s ->
            TextView(context).also {
                it.gravity = Gravity.CENTER
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                it.setTextColor(ContextCompat.getColor(context, R.color.color_textColor_titleColor))
                it.text = s
                // The highlight moves before the listener runs, so currentIndex already holds the
                // tapped position when the listener is called.
                it.setOnClickListener(View.OnClickListener { v ->
                    onSelect(dataIndex)
                    onItemSelectListener?.invoke(dataIndex, v as TextView)
                })
                addView(it, LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                    weight = 1f
                })
            }
        }
        onSelect(index)
    }

    private fun onSelect(currentIndex: Int) {
        this@RatioGroup.currentIndex = currentIndex
        for (index in 0 until childCount) {
            (getChildAt(index) as TextView).also {
                if (index == currentIndex) {
                    it.setBackgroundResource(getSelectBackground(currentIndex))
                } else {
                    it.setBackgroundResource(0)
                }
            }
        }
    }

    private fun getSelectBackground(index: Int): Int {
        return when (index) {
            0 -> R.drawable.bg_ratio_select_start
            // This branch is checked after 0, and setData requires at least two items, so the
            // first and last items never coincide. For example, with three items index 1 gets the
            // center drawable.
            mData.size - 1 -> R.drawable.bg_ratio_select_end
            else -> R.drawable.bg_ratio_select_center
        }
    }

}
