/*
 * Shows one chapter group: a clickable title row with the chapter name, and below it a list of the
 * chapter's sections that takes no part in nested scrolling. Construction inflates the layout into
 * this frame and wires a RecyclerView whose adapter shares the mSectionData list. setData fills
 * the title according to the subject type and refills that list. Title taps and section taps from
 * the adapter both go out through mOnClickListener, and onOpen scrolls an enclosing RecyclerView
 * so the whole group comes into view. Every method first asks the patch proxy and returns early
 * when the proxy reports the call as handled.
 */
package com.dradenor.parent.activity.cyladex.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.practice.BaseSection
import app.practice.ChineseSection
import app.practice.MathSection
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.cyladex.adapter.CylaDexChapterSectionAdapter
import com.dradenor.parent.ext.lazyFindView

class CylaDexChapterGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    CylaDexChapterSectionAdapter.ItemClickListener {

    private var mAdapter: CylaDexChapterSectionAdapter? = null

    /**
     * Views are looked up on first access, so none of these fields may be read before init has
     * inflated the layout.
     */
    private val mChapterGroupTitle: FrameLayout by lazyFindView(R.id.chapter_group_title, this)

    private val mChapterName: TextView by lazyFindView(R.id.chapter_name, this)

    val mRightIcon: ImageView by lazyFindView(R.id.right_icon, this)

    val mChapterGroupContent: FrameLayout by lazyFindView(R.id.chapter_group_content, this)

    private val mSectionRecyclerView: RecyclerView by lazyFindView(R.id.section_rv, this)

    /**
     * Handed to the adapter by reference. setData refills this same list instead of replacing it,
     * which is what lets notifyDataSetChanged show the new sections.
     */
    private val mSectionData: MutableList<BaseSection> = mutableListOf()

    /**
     * Receives title and section clicks; while it is null, clicks do nothing.
     */
    var mOnClickListener: ChapterGroupListener? = null

    init {
        init()
    }

    private fun init() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25508,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) return
        // Inflating with a null root drops the root view's layout_ attributes; addView then gives
        // it this FrameLayout's default params.
        LayoutInflater.from(context).inflate(R.layout.view_syn_practice_chapter_group, null).apply {
            //add to parent
            addView(this)
        }
        mSectionRecyclerView.apply {
            // Keeps the section list out of nested scrolling, so an enclosing scrolling list
            // handles the drags.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            // The adapter gets mSectionData itself, and just below it is told to report item
            // clicks back to this view through onItemClick.
            mAdapter = CylaDexChapterSectionAdapter(context, mSectionData)
            adapter = mAdapter
        }
        //绑定回调
        mAdapter?.apply { chapterGroupView = this@CylaDexChapterGroupView }
        //标题栏点击打开
        initListener()
    }

    private fun initListener() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25509,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) return
        mChapterGroupTitle.setOnClickListener {
            // Forwarded with no arguments; what a title tap does is up to the listener.
            mOnClickListener?.onTitleClick()
        }
    }

    private fun setMathData(section: MathSection) {
        if (PatchProxy.proxy(
                arrayOf(section),
                this,
                changeQuickRedirect,
                false,
                25513,
                arrayOf(MathSection::class.java),
                Void.TYPE
            ).isSupported
        ) return
        mChapterName.text = section.chapterName
    }

    private fun setChineseData(section: ChineseSection) {
        if (PatchProxy.proxy(
                arrayOf(section),
                this,
                changeQuickRedirect,
                false,
                25514,
                arrayOf(ChineseSection::class.java),
                Void.TYPE
            ).isSupported
        ) return
        mChapterName.text = section.partName
    }

    override fun onItemClick(position: Int) {
        if (PatchProxy.proxy(
                arrayOf(position),
                this,
                changeQuickRedirect,
                false,
                25515,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        // The position is passed through exactly as the adapter reported it.
        mOnClickListener?.onSectionClick(position)
    }

    fun onOpen(recyclerView: RecyclerView? = null) {
        if (PatchProxy.proxy(
                arrayOf(recyclerView),
                this,
                changeQuickRedirect,
                false,
                25510,
                arrayOf(RecyclerView::class.java),
                Void.TYPE
            ).isSupported
        ) return
        val rect = Rect()
        // The local visible rect is the part of this view not clipped by its ancestors, in the
        // view's own coordinates. A top above 0 means the top edge is hidden; a bottom below the
        // view's height means the bottom edge is hidden.
        this@CylaDexChapterGroupView.getLocalVisibleRect(rect)

        recyclerView?.apply {
            // The top takes priority, and the bottom is checked only when the top is fully
            // visible. Example: with a height of 600 and a visible top of 150, the list scrolls by
            // -150 to reveal the top. With no recyclerView passed in, nothing scrolls.
            if (rect.top > 0) {
                //top被遮挡，将top滚动出来
                this.smoothScrollBy(0, -rect.top)
            } else if (rect.bottom < this@CylaDexChapterGroupView.height) {
                //bottom小于view高度，将bottom滚动出来
                val delta = this@CylaDexChapterGroupView.height - rect.bottom
                // Example: a height of 600 with a visible bottom of 450 scrolls by 150 to reveal
                // the rest of the group.
                this.smoothScrollBy(0, delta)
            }
        }
    }

    fun setData(chapter: BaseSection) {
        if (PatchProxy.proxy(
                arrayOf(chapter),
                this,
                changeQuickRedirect,
                false,
                25512,
                arrayOf(BaseSection::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // 根据subject来区分是哪个班, 1= 数学 2= 语文
        when (chapter.type) {
            // Type 1 is treated as math and type 2 as Chinese. The title is set only when the
            // object's class matches its type, so any other case keeps the previous title text.
            1 -> {
                //数学
                if (chapter is MathSection) {
                    setMathData(chapter)
                }
            }

            2 -> {
                //语文
                if (chapter is ChineseSection) {
                    setChineseData(chapter)
                }
            }
        }
        //刷新adapter
        mSectionData.clear()
        // A null children list leaves the section list empty rather than keeping the old sections.
        chapter.children?.let { mSectionData.addAll(it) }

        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Callbacks the host supplies through mOnClickListener.
     */
    interface ChapterGroupListener {
        fun onTitleClick()
        fun onSectionClick(position: Int)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The group title's click (the merged click listener CameraViewActionListener names it so). */
        @JvmStatic
        fun handleTitleClick(view: CylaDexChapterGroupView, v: View?) {
            // Same effect as tapping the title row; v is not used.
            view.mOnClickListener?.onTitleClick()
        }
    }

}
