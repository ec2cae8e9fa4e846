/*
 * Adjusts a DialogUtil dialog by showing the title's right icon with a close image, so that
 * tapping it dismisses the dialog through the same DialogUtil instance.
 */
package com.dradenor.parent.activity.practice.result

import android.view.View
import android.widget.ImageView
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.dradenor.parent.R

class PracticePrintPdfActivityShowNoteDialogClosure2(private val dialogUtil: DialogUtil) : DialogModifier() {

    override fun customModify(controller: AlertController, contentView: View) {
        val rightIcon = contentView.findViewById<ImageView>(R.id.iknow_alert_dialog_title_right_icon)
        rightIcon.visibility = View.VISIBLE
        rightIcon.setImageResource(R.drawable.scrape_card_close_selector)
        rightIcon.setOnClickListener { dialogUtil.dismissDialog() }
    }
}
