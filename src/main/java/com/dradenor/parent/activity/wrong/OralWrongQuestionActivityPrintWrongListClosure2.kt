/*
 * Dialog modifier that gives the dialog's second button a fixed 130 dp width instead of a weighted
 * share of its row.
 */
package com.dradenor.parent.activity.wrong

import android.view.View
import android.widget.LinearLayout
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.baidu.homework.common.ui.util.DensityUtils
import com.dradenor.parent.R

class OralWrongQuestionActivityPrintWrongListClosure2 : DialogModifier() {
    override fun customModify(controller: AlertController?, view: View?) {
        val dialogButton2 = view?.findViewById<CustomDialogButton>(R.id.iknow_alert_dialog_button2)
        // The cast requires the button to be found and its parent to be a LinearLayout.
        val params = dialogButton2?.layoutParams as LinearLayout.LayoutParams
        params.width = DensityUtils.dp2px(130)
        // Zero weight keeps the LinearLayout from stretching the button beyond the fixed width.
        params.weight = 0f
        dialogButton2.layoutParams = params
    }
}
