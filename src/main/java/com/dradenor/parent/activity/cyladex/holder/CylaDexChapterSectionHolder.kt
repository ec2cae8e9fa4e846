/*
 * Shows one numbered section row of a chapter list and switches that row's divider and number
 * margins between the open and closed layouts. The constructor binds the views once. bindData
 * fills the number and the name on each binding. updateMargins can be called separately with the
 * row's expand state, and its body runs only when PatchProxy does not take over the call.
 */
package com.dradenor.parent.activity.cyladex.holder

import app.practice.BaseSection
import app.practice.ChineseSection
import app.practice.MathSection
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import com.dradenor.parent.widget.StateTextView
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder
import com.dradenor.parent.activity.practice.widget.seekbar.DensityUtil
import AppHolder.AppContextHolder

class CylaDexChapterSectionHolder(context: Context, root: View) :
    ExpandableViewHolder(root) {
    val layout: ConstraintLayout  = root.bind(R.id.syn_practice_layout_chapter_cur)
    val countView: TextView  = root.bind(R.id.syn_practice_section_num_kp)
    val statusView: TextView  = root.bind(R.id.syn_practice_title_cur_practice)
    val titleView: StateTextView  = root.bind(R.id.syn_practice_action_cur_practice)
    val divider: View = root.bind(R.id.syn_practice_divider_chapter)

    /** Shows the section's number in its chapter and its name. */
    fun bindData(section: BaseSection, position: Int) {
        // The zero-based position becomes a one-based label, so position 0 shows 1.
        countView.text = (position + 1).toString()
        // Other section types get an empty name, which clears any text left in a reused holder.
        titleView.text = when (section) {
            is MathSection -> section.sectionName
            is ChineseSection -> section.textName
            else -> ""
        }
    }

    fun updateMargins(isExpand: Boolean) {
        // The body runs only when PatchProxy.proxy reports that it did not handle the call with
        // this method id.
        if (!PatchProxy.proxy(arrayOf<Any>((if (isExpand) 1 else 0).toByte()), this, changeQuickRedirect, false, 25302, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            // The divider is hidden while the row is expanded and shown while it is collapsed.
            divider.visibility = if (isExpand) View.GONE else View.VISIBLE
            countView.let {
                // If the number view's layout params are not ConstraintLayout params, the margins
                // are left as they are.
                val params = it.layoutParams as? ConstraintLayout.LayoutParams
                // Left and top margins are 16dp and 24dp in both states, and the bottom margin is
                // 0 when expanded and 24dp when collapsed.
                params?.setMargins(DensityUtil.dpToPx(AppContextHolder.application, 16f), DensityUtil.dpToPx(AppContextHolder.application, 24f), if (isExpand) 0 else 0, if (isExpand) 0 else DensityUtil.dpToPx(AppContextHolder.application, 24f))
                // Setting layoutParams again is what makes the view lay out with the new margins.
                params?.let { param -> it.layoutParams = param }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
