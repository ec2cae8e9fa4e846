/*
 * Restyles a dialog's tip_message text view with black text, a 16 sp size and a 15 px top margin.
 */
package com.dradenor.calrevan.utils

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.dradenor.calrevan.R

class DialogTextStyler : DialogModifier() {

    override fun customModify(controller: AlertController?, view: View?) {
        // Without a view there is nothing to restyle.
        if (view == null) {
            return
        }
        val textView = view.findViewById<TextView>(R.id.tip_message)
        textView.setTextColor(ContextCompat.getColor(view.context, R.color.black))
        textView.textSize = 16F
        // The cast requires the text view's parent to be a FrameLayout; any other parent throws a
        // ClassCastException.
        val layoutParams = textView.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = 15
        textView.layoutParams = layoutParams
    }

}
