/*
 * Shows a horizontally scrolling row of text tags built from a list of strings, and reports taps
 * by position to a TagClickListener. init builds one horizontal LinearLayout that holds the tags.
 * setupTags creates, trims or extends its TextView children to match the list, rebinds each
 * child's text, position tag and click handler, then scrolls so the first tag sits centred. While
 * a finger is down, touch dispatch disables swipe-back and the pull list of a hosting
 * CompositionSearchActivity.
 */
package com.dradenor.parent.activity.composition.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.homework.common.ui.util.DensityUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.composition.CompositionSearchActivity

class CompositionItemTagsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        HorizontalScrollView(context, attrs, defStyleAttr) {

    private lateinit var mContext: Context
    /**
     * Only child of this scroll view; tag TextViews are added to it in list order.
     */
    private lateinit var mTagsContainer: LinearLayout
    private var textSizePx: Int = 0
    private var mHeight: Int = 0
    private var margin: Int = 0
    private var paddingLeftRight: Int = 0
    private var mTagClickListener: TagClickListener? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        this.mContext = context
        isHorizontalScrollBarEnabled = false
        isHorizontalFadingEdgeEnabled = false

        margin = DensityUtils.dp2px(5)
        paddingLeftRight = DensityUtils.dp2px(12)
        mHeight = DensityUtils.dp2px(26)
        textSizePx = resources.getDimensionPixelSize(R.dimen.common_text_size_18)

        mTagsContainer = LinearLayout(context)
        // Width wraps the tags so the row can grow past the view and scroll; height fills the
        // view.
        mTagsContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        mTagsContainer.orientation = LinearLayout.HORIZONTAL

        addView(mTagsContainer)
    }

    fun setupTags(tags: List<String>?) {
        // A null or empty list hides the view but keeps any existing tag children, so a later call
        // reuses them.
        if (tags == null || tags.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            if (mTagsContainer.childCount > 0) {
                if (mTagsContainer.childCount > tags.size) {
                    // Removes from the end backwards so the indices still to be removed stay
                    // valid; e.g. 5 children and 3 tags removes index 4, then 3.
                    var i = mTagsContainer.childCount - 1
                    val end = tags.size
                    while (i >= end) {
                        mTagsContainer.removeViewAt(i)
                        i--
                    }
                } else if (mTagsContainer.childCount < tags.size) {
                    // Only the missing positions are created here; their click listeners are
                    // attached by the rebinding loop below.
                    for (i in mTagsContainer.childCount until tags.size) {
                        val tv = createTagView(tags[i], i)
                        tv.tag = i
                        mTagsContainer.addView(tv)
                    }
                }

                // After trimming or extending, the counts match, so every reused child gets its
                // current position, text and listener.
                if (tags.size == mTagsContainer.childCount) {
                    for (i in tags.indices) {
                        val tvTag = mTagsContainer.getChildAt(i) as? TextView
                        if (tvTag != null) {
                            tvTag.tag = i
                            tvTag.text = tags[i]
                            tvTag.setOnClickListener {
                                // The index is read from the view's tag, not captured, so it
                                // matches the position stored at the latest rebinding.
                                val index = it.tag as Int
                                mTagClickListener?.onClick(it, index)
                            }
                        }
                    }
                }
            } else {
                // First fill, with no children yet: each tag is created, given its position as its
                // view tag and wired to the listener.
                for (i in tags.indices) {
                    val tv = createTagView(tags[i], i)
                    tv.tag = i
                    mTagsContainer.addView(tv)
                    tv.setOnClickListener(OnClickListener { v ->
                        val index = v.tag as Int
                        mTagClickListener?.onClick(v, index)
                    })
                }
            }
        }
        // 默认将第一个标签滚动到居中位置
        if (mTagsContainer.childCount > 0) {
            val view = mTagsContainer.getChildAt(0)
            // Shifts the first tag's left edge by half the leftover width; e.g. left 0, view width
            // 300, tag width 100 gives -100, which the scroll view clamps to 0.
            scrollTo(view.left - (width - view.width) / 2, 0)
        }
    }

    /**
     * Builds one tag of fixed 26dp height with 12dp side padding and centred text sized in pixels;
     * index only decides the left margin.
     */
    private fun createTagView(tag: String?, index: Int): TextView {
        val tv = TextView(mContext)
        val lp: LinearLayout.LayoutParams?
        lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeight)
        lp.gravity = Gravity.CENTER
        // The first tag gets no left margin; others get 5dp on both sides, so neighbours sit 10dp
        // apart.
        if (index > 0) {
            lp.leftMargin = margin
        }
        lp.rightMargin = margin
        tv.setPadding(paddingLeftRight, 0, paddingLeftRight, 0)
        tv.layoutParams = lp
        tv.gravity = Gravity.CENTER
        tv.text = tag
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
        tv.setBackgroundResource(R.drawable.composition_search_item_tag_bg)
        tv.setTextColor(ContextCompat.getColor(context,R.color.p_wz_3))
        return tv
    }

    /**
     * While a finger is down or moving, the host search activity's swipe-back and pull list are
     * disabled so drags reach this row; up or cancel re-enables them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                if (mContext is CompositionSearchActivity) {
                    (mContext as CompositionSearchActivity).setSwapBackEnabled(false)
                    (mContext as CompositionSearchActivity).getPullListView().isEnabled = false
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (mContext is CompositionSearchActivity) {
                    (mContext as CompositionSearchActivity).setSwapBackEnabled(true)
                    (mContext as CompositionSearchActivity).getPullListView().isEnabled = true
                }
            }
        }
        // Always passes the event on, so scrolling and tag clicks work for any host.
        return super.dispatchTouchEvent(ev)
    }

    fun setTagClickListener(mTagClickListener: TagClickListener?) {
        this.mTagClickListener = mTagClickListener
    }

    /**
     * Receives the tapped tag view and its position in the list last given to setupTags.
     */
    interface TagClickListener {
        /**
         * 点击事件回调
         *
         * @param view 当前控件
         * @param position 当前item位置
         */
        fun onClick(view: View?, position: Int)
    }
}
