/*
 * Shows the heading row of the maths or Chinese chapter list. The constructor binds the title view
 * once by id. initData then sets the title view's text from the section's type on each binding.
 */
package com.dradenor.parent.activity.cyladex.holder

import app.practice.BaseSection
import app.practice.ChineseSection
import app.practice.MathSection
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.SecureTextView
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder

class CylaDexChapterTitleHolder(context: Context, root: View) :
    ExpandableViewHolder(root) {
    init {
        val layout: ConstraintLayout  = root.bind(R.id.syn_practice_layout_chapter)
    }
    val titleView: SecureTextView  = root.bind(R.id.syn_practice_title_chapter)
    /**
     * This is 59% of the screen width in pixels; for example, a 1080-pixel-wide screen gives
     * 637.2f.
     */
    val widthRatio = ScreenUtil.getScreenWidth(context) * 0.59f

    /** Shows the chapter's (maths) or part's (Chinese) name. */
    fun initData(section: BaseSection, position: Int) {
        // Types other than maths and Chinese get an empty title, so a reused holder does not keep
        // the previous heading.
        titleView.text = when (section) {
            is MathSection -> section.chapterName
            is ChineseSection -> section.partName
            else -> ""
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
