/*
 * Shows an English unit's heading row as one line joined from the unit's name prefix and suffix.
 * The title view is bound once in the constructor and refilled on each bindData call.
 */
package com.dradenor.parent.activity.cyladex.holder

import app.practice.BaseSection
import app.practice.EnglishSection
import android.content.Context
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.SecureTextView
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder

class CylaDexEnSectionTitleHolder(context: Context, root: View) : ExpandableViewHolder(root) {
    val titleView: SecureTextView  = root.bind(R.id.syn_practice_title_chapter)
    /**
     * 59% of the screen width in pixels; a 1080-pixel-wide screen gives 637.2f.
     */
    val widthRatio = ScreenUtil.getScreenWidth(context) * 0.59f

    /** Shows the unit's name (its prefix and suffix). */
    fun bindData(section: BaseSection, position: Int) {
        // A prefix "A" and a suffix "B" show as "A B", and a section that is not an EnglishSection
        // shows an empty title.
        titleView.text = (section as? EnglishSection)?.let { it.unitNamePrefix + " " + it.unitNameSuffix } ?: ""
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
