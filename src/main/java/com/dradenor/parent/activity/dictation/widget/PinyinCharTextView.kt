/*
 * Lays out one horizontal cell per character of a string, each cell showing the character above or
 * beside the pyArray entry at the same index. setText reuses existing child cells, inflates only
 * the missing ones, and removes the surplus. The size and width setters affect only later setText
 * calls.
 */
package com.dradenor.parent.activity.dictation.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dradenor.parent.R

class PinyinCharTextView : LinearLayout {

    /**
     * A value of 0 leaves the text size from the item layout unchanged.
     */
    private var hzTextSize = 0f
    private var pyTextSize = 0f
    /**
     * Applies only to newly inflated cells; cells that already exist keep their previous minimum
     * width.
     */
    private var minItemWidth: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        orientation = HORIZONTAL
    }

    fun setMinItemWidth(minItemWidth: Int) {
        this.minItemWidth = minItemWidth
    }

    fun setHzTextSize(hzTextSize: Float) {
        this.hzTextSize = hzTextSize
    }

    fun setPyTextSize(pyTextSize: Float) {
        this.pyTextSize = pyTextSize
    }

    /**
     * Example: with 5 children and text of length 3, the first 3 cells are rebound and the last 2
     * removed; with 2 children and length 4, 2 cells are rebound and 2 inflated.
     */
    fun setText(text: String?, pyArray: Array<String>) {
        // Null or empty text clears all cells.
        if (TextUtils.isEmpty(text)) {
            removeAllViews()
            return
        }
        val count = text!!.length
        // Captured before any views are added, so the removal check below compares against the
        // original count.
        val childCount = childCount
        val pysNum = pyArray.size
        if (childCount == 0) {
            for (i in 0 until count) {
                val itemView = getItemView()
                val char = text.get(i).toString()
                // If pyArray is shorter than the text, the extra cells get an empty string.
                val pystr = if (i in 0 until pysNum) pyArray[i] else ""
                bindView(itemView, i, char, pystr)
                addView(itemView)
            }
        } else if (childCount >= count) {
            for (i in 0 until count) {
                val itemView = getChildAt(i)
                val char = text.get(i).toString()
                val pystr = if (i in 0 until pysNum) pyArray[i] else ""
                bindView(itemView, i, char, pystr)
            }
        } else {
            for (i in 0 until count) {
                val itemView = if (i < childCount) getChildAt(i) else getItemView()
                val char = text.get(i).toString()
                val pystr = if (i in 0 until pysNum) pyArray[i] else ""
                bindView(itemView, i, char, pystr)
                // Only freshly inflated views have no parent, because they are inflated with
                // attachToRoot false.
                if (itemView.parent == null) {
                    addView(itemView)
                }
            }
        }
        if (childCount > count) {
            removeViews(count, childCount - count)
        }
    }

    private fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.pinyin_char_item_layout, this, false).apply {
            if (minItemWidth > 0)
                minimumWidth = minItemWidth
        }
    }

    private fun bindView(view: View, position: Int, char: String, pystr: String) {
        val hzText: TextView = view.findViewById(R.id.pc_hz_text)
        val pyText: TextView = view.findViewById(R.id.pc_py_text)
        // The TextView textSize setter takes scaled-pixel units.
        if (hzTextSize > 0) {
            hzText.textSize = hzTextSize
        }
        if (pyTextSize > 0) {
            pyText.textSize = pyTextSize
        }
        hzText.text = char
        pyText.text = pystr
    }
}
