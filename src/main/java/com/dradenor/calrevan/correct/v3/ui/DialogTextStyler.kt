/*
 * Restyles the dialog's buttonPanel2 text when the dialog has a content view: text colour, a 14sp
 * size and a top margin of 12.
 */
package com.dradenor.calrevan.correct.v3.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.dradenor.calrevan.R

class DialogTextStyler : DialogModifier() {
    override fun customModify(controller: AlertController, contentView: View?) {
        // With no content view there is nothing to style.
        if (contentView == null) return
        contentView.findViewById<TextView>(R.id.buttonPanel2)?.let { tv ->
            tv.setTextColor(ContextCompat.getColor(contentView.context, R.color.fuse_common_text))
            tv.textSize = 14f
            (tv.layoutParams as? FrameLayout.LayoutParams)?.let {
                // Layout margins are in pixels, so 12 is not scaled by density. The params are
                // assigned back so the view applies the change.
                it.topMargin = 12
                tv.layoutParams = it
            }
        }
    }
}
