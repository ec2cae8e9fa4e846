/*
 * Shows the English list's current-practice row by writing a unit's name prefix and suffix into
 * two text views. The constructor binds every view once by id. bindData is called on each binding.
 * It takes the adapter and position, but only the unit's two name parts reach the views.
 */
package com.dradenor.parent.activity.cyladex.holder

import app.practice.BaseSection
import com.dradenor.parent.activity.cyladex.adapter.CylaDexEnChapterAdapter
import app.practice.EnglishSection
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

class CylaDexEnCurPracticeHolder(context: Context, root: View) :
    ExpandableViewHolder(root) {
    val container: ConstraintLayout = root.bind(R.id.syn_practice_layout_chapter_cur)
    val titleView: TextView = root.bind(R.id.syn_practice_title_cur_practice_kp)
    val subtitleView: TextView = root.bind(R.id.syn_practice_title_cur_practice)
    val timeView: TextView = root.bind(R.id.syn_practice_time_cur_practice)
    val actionView: StateTextView = root.bind(R.id.syn_practice_action_cur_practice)
    /**
     * The constructor's context is kept as a property of the holder.
     */
    val context = context
    /**
     * 53% of the screen width in pixels; a 1080-pixel-wide screen gives 572.4f.
     */
    val widthRatio = ScreenUtil.getScreenWidth(context) * 0.53f

    /** Shows the unit to practise now. */
    fun bindData(section: BaseSection, position: Int, adapter: CylaDexEnChapterAdapter) {
        // A section that is not an EnglishSection returns at once, leaving the views with whatever
        // text they held.
        val unit = section as? EnglishSection ?: return
        // The prefix and suffix go to separate views, whereas the title holder joins them in one
        // line.
        titleView.text = unit.unitNamePrefix
        subtitleView.text = unit.unitNameSuffix
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
