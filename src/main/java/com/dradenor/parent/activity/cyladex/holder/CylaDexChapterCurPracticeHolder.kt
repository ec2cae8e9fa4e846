/*
 * Holds the views of the chapter list's current-practice row and fills its two text lines from a
 * maths or Chinese section. The constructor looks up every view once by id through bind. initData
 * is then called on each binding with the row's position and the chapter adapter, which the tap
 * listener is given. The time and action views are bound here but are not filled by initData.
 */
package com.dradenor.parent.activity.cyladex.holder

import app.practice.BaseSection
import com.dradenor.parent.activity.cyladex.adapter.CylaDexChapterAdapter
import app.practice.ChineseSection
import app.practice.MathSection
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.StateTextView
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder
import practice.ItemClickListener

class CylaDexChapterCurPracticeHolder(context: Context, root: View) :
    ExpandableViewHolder(root) {
    val container: ConstraintLayout  = root.bind(R.id.syn_practice_layout_chapter_cur)
    val titleView: TextView  = root.bind(R.id.syn_practice_title_cur_practice_kp)
    val subtitleView: TextView  = root.bind(R.id.syn_practice_title_cur_practice)
    val timeView: TextView  = root.bind(R.id.syn_practice_time_cur_practice)
    val actionView: StateTextView  = root.bind(R.id.syn_practice_action_cur_practice)
    /**
     * Computed once per holder from the screen width in pixels; for example, a 1080-pixel-wide
     * screen gives 572.4f.
     */
    val widthRatio = ScreenUtil.getScreenWidth(context) * 0.53f

    /**
     * Shows the current practice: the section (or text) and the chapter (or part) it is in; a tap
     * on it goes to the chapter fragment's onItemClick with its position.
     */
    fun initData(section: BaseSection, position: Int, adapter: CylaDexChapterAdapter) {
        container.setOnClickListener(ItemClickListener(adapter, position, 1))
        // A section that is neither maths nor Chinese leaves both text views unchanged, so a
        // reused holder keeps the previous row's text.
        when (section) {
            is MathSection -> {
                titleView.text = section.sectionName
                subtitleView.text = section.chapterName
            }
            is ChineseSection -> {
                titleView.text = section.textName
                subtitleView.text = section.partName
            }
        }
    }

    /**
     * Static hook field of the Robust PatchProxy scheme; no method in this class passes it to
     * PatchProxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
