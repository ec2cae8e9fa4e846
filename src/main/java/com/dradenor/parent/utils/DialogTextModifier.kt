/*
 * Restyles a dialog's message text after the dialog is built, setting its colour, a 16 sp size and
 * a 15-pixel top margin.
 */
package com.dradenor.parent.utils

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind

class DialogTextModifier : DialogModifier() {
    override fun customModify(ac: AlertController?, parent: View?) {
        // With a null parent the dialog is left unchanged.
        parent ?: return

        parent.bind<TextView>(R.id.message).let { msg ->
            msg.setTextColor(ContextCompat.getColor(parent.context, R.color.grade_color_333333))
            msg.textSize = 16f

            // The cast expects the message to sit in a FrameLayout; any other parent layout type
            // throws ClassCastException.
            val lp = msg.layoutParams as FrameLayout.LayoutParams
            lp.topMargin = 15
            // Assigning the params back makes the view lay out again with the new margin.
            msg.layoutParams = lp
        }
    }
}
