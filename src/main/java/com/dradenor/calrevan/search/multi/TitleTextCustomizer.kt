/*
 * Restyles a dialog's title text: graphite colour, 14sp size and a 12px top margin. If no view is
 * given, it returns without doing anything.
 */
package com.dradenor.calrevan.search.multi

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.dradenor.calrevan.R
import com.dradenor.parent.ext.bind

class TitleTextCustomizer : DialogModifier() {
    override fun customModify(controller: AlertController?, view: View?) {
        if (view == null) {
            return
        }

        var titleTv = view.bind<TextView>(R.id.tv_title)
        titleTv.setTextColor(ContextCompat.getColor(view.context, R.color.graphite))
        // The float overload takes scaled pixels (sp).
        titleTv.setTextSize(14f)
        // The cast throws a ClassCastException unless the title's parent is a FrameLayout.
        val params = titleTv.layoutParams as FrameLayout.LayoutParams
        // The value is in raw pixels, not dp, so its visual size varies with screen density.
        params.topMargin = 12
        titleTv.layoutParams = params
    }
}
