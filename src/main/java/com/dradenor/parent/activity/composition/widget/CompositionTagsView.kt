/*
 * Shows a row of text tags in a horizontal scroll view. Each tag view lives in one LinearLayout
 * and carries its TagView holder as its view tag. initTags replaces the whole row, addTagView
 * appends one tag and then scrolls to it, and removeTagView renumbers the remaining positions so
 * click callbacks report current indices. Child index 0 counts as the key tag, and the lookup
 * helpers skip it. While a finger is on the strip, the hosting search activity's swipe-back and
 * pull list are switched off.
 */
package com.dradenor.parent.activity.composition.widget

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.list.ListPullView
import com.dradenor.parent.R
import com.dradenor.parent.activity.composition.CompositionSearchActivity

class CompositionTagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private var mTagClickListener: CompositionTagsView.TagClickListener? = null
    private var mScrollTagsClickListener: CompositionTagsView.ScrollTagsClickListener? = null

    private lateinit var mContainerWrapper: FrameLayout
    private lateinit var mTagsContainer: LinearLayout

    lateinit var mContext: Context

    /**
     * Returns the text of child 0 when that child's view tag is a TagView. It returns null if the
     * row is empty or child 0 has no TagView tag.
     */
    val keyTagText: String?
        get() {

            if (mTagsContainer.childCount > 0) {

                val childView = mTagsContainer.getChildAt(0)
                val tag = childView.tag
                if (tag != null && tag is TagView) {
                    return (tag as TagView).tagText
                }
            }
            return null
        }



    /**
     * Holds at most one pending scroll. animateToTag cancels the old one before posting a new one,
     * and the Runnable clears this field when it runs.
     */
    private var mTagSelector: Runnable? = null

    init {
        init(context)
    }

    /**
     * Joins the texts of children 1 to n-1 with spaces, so tags "A", "B", "C" give "B C". With
     * only the key tag, or no tags, it returns "".
     */
    fun getTagsWithoutKeyTag(): String {
        var result = ""
        val childCount = mTagsContainer.childCount
        for (i in 0 until childCount) {
            if (i > 0) {
                val childView = mTagsContainer.getChildAt(i)
                val tag = childView.tag
                if (tag != null && tag is TagView) {
                    val tagText = (tag as TagView).tagText
                    result += "$tagText "
                }
            }
        }
        // Trims the trailing separator. The predicate also strips control characters at either
        // end.
        return result.trim { it <= ' ' }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a scroll still queued so it does not run after the view leaves the window.
        if (mTagSelector != null) {
            removeCallbacks(mTagSelector)
        }
    }

    private fun init(context: Context) {
        mContext = context
        setHorizontalScrollBarEnabled(false)
        setHorizontalFadingEdgeEnabled(false)
        // Stretches the container to the viewport width when the tags are narrower than the strip.
        setFillViewport(true)
        setViewGroupOverScrollMode(this, View.OVER_SCROLL_NEVER)
        // Inflating with this as root adds the layout as the scroll view's single child. The two
        // lookups below depend on that.
        View.inflate(context, R.layout.composition_vw_tags_view, this)
        mContainerWrapper = findViewById(R.id.scroll_tabs_container)
        mTagsContainer = findViewById(R.id.scroll_tabs_tabs)

        // Only clicks on the wrapper itself reach here. Tag views handle their own clicks.
        mContainerWrapper.setOnClickListener(View.OnClickListener { v ->
            if (mScrollTagsClickListener != null) {
                mScrollTagsClickListener!!.onClick(v)
            }
        })
    }

    fun initTags(tags: List<TagView>?) {
        // A null or empty list leaves the current tags in place, but the transition below is still
        // switched on.
        if (tags != null && tags.isNotEmpty()) {
            disableAnimationLayout()
            mTagsContainer.removeAllViews()
            val size = tags.size
            for (i in 0 until size) {
                val tagView = tags[i].tagView
                tagView.tag = tags[i]
                // Sets the position to the child index that the view is about to take.
                tags[i].tagPosition = i
                // Each tag is as wide as its content and as tall as the strip.
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                tagView.setOnClickListener { v ->
                    val tag = v.tag
                    if (tag != null && tag is TagView) {
                        val t = tag as TagView
                        if (mTagClickListener != null) {
                            mTagClickListener!!.onClick(t, t.tagView, t.tagPosition)
                        }
                    }
                }
                mTagsContainer.addView(tagView, layoutParams)
            }
        }
        enableAnimationLayout()
    }

    /**
     * Searches from index 1, so the key tag never matches. For duplicate texts the first match
     * wins. It returns null for empty text or no match.
     */
    fun findTagView(tagText: String): TagView? {
        val tagView: TagView? = null
        if (!TextUtils.isEmpty(tagText)) {
            val childCount = mTagsContainer.childCount
            for (i in 0 until childCount) {
                if (i > 0) {
                    val childView = mTagsContainer.getChildAt(i)
                    val tag = childView.tag
                    if (tag != null && tag is TagView) {
                        val candidate = tag as TagView
                        if (candidate.tagText == tagText) {
                            return candidate
                        }
                    }
                }
            }
        }
        return tagView
    }

    fun addTagView(tagView: TagView) {
        val v = tagView.tagView
        addTag(tagView)
        // Waits 300 ms before scrolling to the new view, with no shake, so the scroll reads its
        // left and width after the child has been laid out.
        this.postDelayed({
            animateToTag(v, false)
        }, 300)
    }

    fun removeTagView(v: View) {
        mTagsContainer.removeView(v)
        // Renumbers the positions to match the new child order. Removing index 1 of three children
        // turns the old index 2 into 1.
        val childCount = mTagsContainer.childCount
        for (i in 0 until childCount) {
            val childView = mTagsContainer.getChildAt(i)
            val tag = childView.tag
            if (tag != null && tag is TagView) {
                (tag as TagView).tagPosition = i
            }
        }
    }

    fun animateToTag(tagView: View, isShake: Boolean) {
        if (mTagSelector != null) {
            removeCallbacks(mTagSelector)
        }
        mTagSelector = object : Runnable {
            override fun run() {
                // Centers the tag. For a strip width of 400 and a tag at left 500 with width 100,
                // the result is 500 - (400 - 100) / 2 = 350. HorizontalScrollView clamps targets
                // that fall outside the scroll range, such as negative ones for early tags.
                val scrollPos = tagView.left - (width - tagView.width) / 2
                smoothScrollTo(scrollPos, 0)
                mTagSelector = null
                if (isShake) {
                    // The shake starts 200 ms after the scroll has been started.
                    postDelayed({ shakeAnim(tagView) }, 200)
                }
            }
        }
        post(mTagSelector)
    }

    private fun addTag(tagView: TagView) {
        // The current child count is the index this view will get once it is appended.
        tagView.tagPosition = mTagsContainer.childCount
        tagView.tagView.tag = tagView
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        tagView.tagView.setOnClickListener { v ->
            val tag = v.tag
            if (tag != null && tag is TagView) {
                val t = tag as TagView
                if (mTagClickListener != null) {
                    mTagClickListener!!.onClick(t, t.tagView, t.tagPosition)
                }
            }
        }
        mTagsContainer.addView(tagView.tagView, layoutParams)
    }

    private fun enableAnimationLayout() {
        // A default LayoutTransition animates children as they are added and removed, including
        // the append in addTagView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            val transition = LayoutTransition()
            mTagsContainer.layoutTransition = transition
        }
    }

    private fun disableAnimationLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mTagsContainer.layoutTransition = null
        }
    }

    /**
     * Pairs a tag's text with its inflated view. tagPosition is kept in sync by the container, and
     * the listeners read it at click time.
     */
    class TagView(tgText: String, tgView: View) {
        var tagText: String = tgText
            internal set
        var tagPosition: Int = 0
        var tagView: View = tgView
            internal set
    }

    interface TagClickListener {
        /**
         * Receives the holder, its view and its position as they stand at the moment of the click.
         */
        fun onClick(tag: TagView, v: View, pos: Int)
    }
    interface ScrollTagsClickListener {
        fun onClick(v: View)
    }

    private fun setViewGroupOverScrollMode(view: ViewGroup, overScrollMode: Int) {
        // Sets the over-scroll mode only on API levels that provide it. On older ones the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            view.overScrollMode = overScrollMode
        }
    }

    private fun shakeAnim(v: View) {
        // The view moves -d, +d, -d, +d and ends at 0, so it settles back in place after 400 ms.
        val dis = DensityUtils.dp2px(6)
        val anim = ObjectAnimator.ofFloat(v, "translationX", (-dis).toFloat(), dis.toFloat(), (-dis).toFloat(), dis.toFloat(), 0f)
                .setDuration(400)
        anim.start()
    }

    /**
     * 手指按下或滑动时禁止页面滑动返回和列表下拉,抬起或取消时恢复
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // DOWN and MOVE disable the activity's swipe-back and pull list, and UP and CANCEL restore
        // them. This only happens when the context is CompositionSearchActivity.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (mContext is CompositionSearchActivity)
                {
                    (mContext as CompositionSearchActivity).setSwapBackEnabled(false)
                    (mContext as CompositionSearchActivity).getPullListView().isEnabled = false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (mContext is CompositionSearchActivity)
                {
                    (mContext as CompositionSearchActivity).setSwapBackEnabled(false)
                    (mContext as CompositionSearchActivity).getPullListView().isEnabled = false
                }
            }

            MotionEvent.ACTION_UP -> {
                if (mContext is CompositionSearchActivity)
                {
                    (mContext as CompositionSearchActivity).setSwapBackEnabled(true)
                    (mContext as CompositionSearchActivity).getPullListView().isEnabled = true
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                if (mContext is CompositionSearchActivity)
                {
                    (mContext as CompositionSearchActivity).setSwapBackEnabled(true)
                    (mContext as CompositionSearchActivity).getPullListView().isEnabled = true
                }
            }
        }
        // The event is always passed on, so scrolling and tag clicks still work.
        return super.dispatchTouchEvent(ev)
    }

    fun setTagClickListener(tagClickListener: CompositionTagsView.TagClickListener) {
        mTagClickListener = tagClickListener
    }


    fun setScrollTagsClickListener(scrollTagsClickListener: CompositionTagsView.ScrollTagsClickListener) {
        mScrollTagsClickListener = scrollTagsClickListener
    }

    companion object {
        /**
         * Inflates the tag layout without a parent, sets its text, and wraps it in a TagView ready
         * for initTags or addTagView.
         */
        fun createNewCompositionTagView(context: Context, tag: String): TagView {
            val view = View.inflate(context, R.layout.composition_search_tag_view, null)
            val tagTextView = view.findViewById<TextView>(R.id.composition_search_tag)
            tagTextView.text = tag
            return TagView(tag, view)
        }
    }

}
