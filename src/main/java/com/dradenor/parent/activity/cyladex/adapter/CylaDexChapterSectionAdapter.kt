/*
 * Binds a list of BaseSection chapters to CylaDexChapterSectionHolder rows, all inflated from one
 * layout, and forwards taps to chapterGroupView.onItemClick with the row's position. The list is
 * read in place, so the owner changes it and then notifies the adapter. context, chapters and
 * chapterGroupView are lateinit: with the no-argument constructor, context and chapters must be
 * assigned before RecyclerView asks for the count or for views. chapterGroupView must be set
 * before the first tap.
 */
package com.dradenor.parent.activity.cyladex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.parent.R
import com.dradenor.parent.activity.cyladex.holder.CylaDexChapterSectionHolder
import com.dradenor.parent.activity.cyladex.widget.CylaDexChapterGroupView
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder
import app.practice.BaseSection

class CylaDexChapterSectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    lateinit var context: Context

    lateinit var chapters: List<BaseSection>

    constructor() : super()

    /** The group's sections; the list is read in place, so the group's changes show on notify. */
    constructor(context: Context, chapters: List<BaseSection>) : super() {
        this.context = context
        this.chapters = chapters
    }

    lateinit var chapterGroupView: CylaDexChapterGroupView

    private fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): CylaDexChapterSectionHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_v1_syn_practice_chapter_section, parent, false)
        return CylaDexChapterSectionHolder(context, view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return onCreateViewHolder(context, parent, viewType)
    }

    override fun getItemCount(): Int {
        return chapters.size
    }

    private fun onBindViewHolder(holder: ExpandableViewHolder, position: Int) {
        // Out-of-range positions and holders of any other class return without binding, so such a
        // row keeps whatever it showed before.
        if (position < 0 || position >= chapters.size || holder !is CylaDexChapterSectionHolder) {
            return
        }
        val section = chapters[position]
        holder.bindData(section, position)
        // The row and its status view share one handler, and both report the position that was
        // passed at bind time.
        holder.layout.setOnClickListener {
            chapterGroupView.onItemClick(position)
        }
        holder.statusView.setOnClickListener {
            chapterGroupView.onItemClick(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws for a holder that is not an ExpandableViewHolder; the private overload
        // then filters out any other holder class.
        onBindViewHolder(holder as ExpandableViewHolder, position)
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
