/*
 * Shows one row per chapter in a RecyclerView, each row holding the chapter title and a grid of
 * its subsections. The adapter keeps the chapter list and a last-chapter record, and drawableTop
 * refills both from a new reply and then redraws. onCreateViewHolder inflates a row for a holder
 * that keeps its views. onBindViewHolder gives each grid a new ChapterAdapter with the column and
 * row counts, and that row's section id when it is the last-visited chapter. Only the final row
 * shows its bottom container.
 */
package com.dradenor.parent.activity.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.practice.chapter.ChapterAdapter
import app.practice.chapter.ChapterClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.record.widget.RecordGridView
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeMathinitiationchapters
import com.dradenor.parent.ext.bind
import java.util.ArrayList

/**
 * 描述: 章节列表适配器
 */
class PracticeMathInitiationChapterRecyclerAdapter : RecyclerView.Adapter<PracticeMathInitiationChapterRecyclerAdapter.PracticeMathInitiationChapterHolder> {

    /**
     * Set only by the four-argument constructor.
     */
    lateinit var context: Context
    /**
     * The constructor stores the caller's list itself, and drawableTop clears and refills that
     * same list.
     */
    lateinit var chapters: ArrayList<ParentarithPracticeMathinitiationchapters.PreChaptersItem>
    /**
     * drawableTop overwrites this object's chapterId and sectionId in place rather than replacing
     * the object.
     */
    lateinit var lastChapter: ParentarithPracticeMathinitiationchapters.PreLastChapter
    @JvmField
    var itemHeight = 0
    @JvmField
    var itemWidth = 0
    @JvmField
    var lastChapterId = 0
    @JvmField
    var pageIndex = 0
    @JvmField
    var selectedIndex = 0
    /**
     * Passed with rowCount to every row's ChapterAdapter; both start at 0 and nothing in this
     * class assigns them.
     */
    @JvmField
    var columnCount = 0
    @JvmField
    var rowCount = 0

    constructor() : super() {
        throw NullPointerException()
    }

    constructor(i: Int) : super()

    /**
     * The chapter screen's adapter: it shows the fragment's list and last-visited chapter in place,
     * and the origin (0 or 1) is the selected tab that item clicks log.
     */
    constructor(
        context: Context?,
        origin: Int,
        chapters: ArrayList<ParentarithPracticeMathinitiationchapters.PreChaptersItem>,
        lastChapter: ParentarithPracticeMathinitiationchapters.PreLastChapter
    ) : super() {
        this.context = context!!
        this.chapters = chapters
        this.lastChapter = lastChapter
        this.selectedIndex = origin
    }

    /** Shows the chapters and the last-visited section of a new reply. */
    fun drawableTop(
        preChapters: List<ParentarithPracticeMathinitiationchapters.PreChaptersItem>?,
        preLastChapter: ParentarithPracticeMathinitiationchapters.PreLastChapter?
    ) {
        // Clearing first means a null chapter list leaves the adapter empty, while a null last
        // chapter keeps the previous ids.
        chapters.clear()
        preChapters?.let { chapters.addAll(it) }
        preLastChapter?.let {
            lastChapter.chapterId = it.chapterId
            lastChapter.sectionId = it.sectionId
        }
        // The whole list may change, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22532, arrayOf<Class<*>>(), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return this.chapters.size
    }

    override fun onBindViewHolder(holder: PracticeMathInitiationChapterHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 22533, arrayOf<Class<*>>(PracticeMathInitiationChapterHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val gridView = holder.gridView
        val container = holder.container
        val chapterInfo = this.chapters[position]
        val lastChapter = this.lastChapter
        // -10086 marks a chapter that holds no last-visited section
        val j = if (lastChapter.chapterId.toInt() != chapterInfo.chapterId) -10086L else lastChapter.sectionId
        // Recycled holders keep the visibility set by their last bind, so every row sets it
        // explicitly: visible on the final row, GONE on all others.
        if (position == this.chapters.size - 1) {
            container.visibility = View.VISIBLE
        } else {
            container.visibility = View.GONE
        }
        holder.titleView.text = chapterInfo.chapterName
        // A new grid adapter is built on every bind, so the grid always shows the current
        // chapter's preSubSections and marker.
        gridView.adapter = ChapterAdapter(this.context, chapterInfo.preSubSections, this.columnCount, this.rowCount, j)
        // The click listener receives both the holder and this adapter.
        gridView.onItemClickListener = ChapterClickListener(holder, this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PracticeMathInitiationChapterHolder {
        val result = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 22531, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), PracticeMathInitiationChapterHolder::class.java)
        if (result.isSupported) {
            return result.result as PracticeMathInitiationChapterHolder
        }
        // Inflated against the parent with attachToRoot false, since the RecyclerView attaches the
        // row itself.
        val view = LayoutInflater.from(this.context).inflate(R.layout.super_practice_list_math_item, parent, false)
        return PracticeMathInitiationChapterHolder(view)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Keeps the grid, title and bottom container of one row, looked up once when the holder is
     * created.
     */
    class PracticeMathInitiationChapterHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val gridView: RecordGridView = view.bind(R.id.list_view)
        @JvmField
        val titleView: TextView = view.bind(R.id.group_title)
        @JvmField
        val container: LinearLayout = view.bind(R.id.bottom_split)

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
