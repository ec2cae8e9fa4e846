package com.dradenor.parent.activity.cyladex.holder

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
     * 59% of the screen width in px. For example, a 1080 px wide screen gives 637.2f.
     */
    val widthRatio = ScreenUtil.getScreenWidth(context) * 0.59f

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
