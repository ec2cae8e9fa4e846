/*
 * Resizes one button after the dialog view is built: the button with id iknow_alert_dialog_button2
 * gets a fixed 130 dp width.
 */
package com.dradenor.parent.activity.wrong

import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.dradenor.parent.R

class FuseWrongActivityPrintDialogClosure2 : DialogModifier()
{
    override fun customModify(dialog : com.baidu.homework.common.ui.dialog.core.AlertController, view : android.view.View?) {
        val dialogButton = view?.findViewById<com.baidu.homework.common.ui.dialog.widget.CustomDialogButton>(R.id.iknow_alert_dialog_button2)
        val params= dialogButton!!.layoutParams as android.widget.LinearLayout.LayoutParams
        params.width = DensityUtils.dp2px(130)
        // Weight 0 keeps the LinearLayout from stretching the button, so the fixed width holds;
        // the !! above throws if the view or the button is missing.
        params.weight = 0f
        dialogButton.layoutParams = params
    }
}
