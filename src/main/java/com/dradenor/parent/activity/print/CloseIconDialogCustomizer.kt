/*
 * Turns the right-hand icon in a ConfirmDialog's title into a close button: customModify gets the
 * dialog's content view, finds that icon, shows it and binds a tap to the dialog passed in at
 * construction.
 */
package com.dradenor.parent.activity.print

import android.view.View
import android.widget.ImageView

import com.baidu.homework.common.ui.dialog.ConfirmDialog
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.dradenor.parent.R

class CloseIconDialogCustomizer internal constructor(
    private val dialog: ConfirmDialog
) : DialogModifier() {

    override fun customModify(controller: AlertController, contentView: View) {
        // Shows the close icon in the dialog title, which dismisses the dialog when tapped.
        val closeIcon = contentView.findViewById<View>(R.id.iknow_alert_dialog_title_right_icon) as ImageView
        closeIcon.visibility = View.VISIBLE
        closeIcon.setImageResource(R.drawable.scrape_card_close_selector)
        // The listener dismisses the dialog captured in the constructor, so this customizer must
        // be built with the same dialog it modifies.
        closeIcon.setOnClickListener { dialog.dismissDialog() }
    }
}
