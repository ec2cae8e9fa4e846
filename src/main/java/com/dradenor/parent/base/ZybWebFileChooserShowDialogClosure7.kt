/*
 * Adjusts a dialog's content view after the default DialogModifier setup. It removes the side
 * margins and the background so the view spans the full width with nothing drawn behind it. It
 * also clears the top panel's padding and makes the content panel full width with a height that
 * wraps its content.
 */
package com.dradenor.parent.base

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R

class ZybWebFileChooserShowDialogClosure7 internal constructor() : DialogModifier() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun customModify(controller: AlertController, contentView: View) {

        if(PatchProxy.proxy(arrayOf<Any>(controller, contentView), this, changeQuickRedirect, false, 27304, arrayOf(AlertController::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }

        // The base setup runs first, so the values set below override whatever it applied.
        super.customModify(controller, contentView)

        // The cast needs contentView to already carry FrameLayout.LayoutParams; if it does not,
        // the cast throws.
        val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        // Assigning the params back, instead of only changing their fields, makes the view request
        // a new layout.
        contentView.layoutParams = layoutParams
        contentView.setBackgroundColor(Color.TRANSPARENT)

        // The safe calls skip panels that this dialog layout does not contain.
        contentView.findViewById<View>(R.id.top_panel)?.setPadding(0, 0, 0, 0)

        contentView.findViewById<View>(R.id.contentPanel)?.apply {
            this.layoutParams?.width = FrameLayout.LayoutParams.MATCH_PARENT
            this.layoutParams?.height = FrameLayout.LayoutParams.WRAP_CONTENT
        }
    }
}
