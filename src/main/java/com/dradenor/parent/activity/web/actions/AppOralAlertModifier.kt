/*
 * Restyles an already built dialog view for this screen. It sets equal side margins, gives both
 * buttons their own backgrounds, enables button state and sets the shrink scale to 1.0. As in the
 * other modifier, an empty left or right label narrows the other button to a fixed 130dp and adds
 * a close icon to the title. Everything runs after the base `customModify`, and nothing runs for a
 * null view.
 */
package com.dradenor.parent.activity.web.actions

import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.parent.R
import com.dradenor.parent.utils.dialog.RotaDialogController
import com.dradenor.parent.utils.dialog.RotaDialogModifier

class AppOralAlertModifier(private val leftBtnText: String, private val rightBtnText: String): RotaDialogModifier() {

    override fun customModify(controller: RotaDialogController, view: View?) {
        super.customModify(controller, view)
        if (view == null) {
            return
        }
        // The view's existing layout params must be `MarginLayoutParams`. If they are not, the
        // cast throws before any styling is applied.
        val margin = view.layoutParams as ViewGroup.MarginLayoutParams
        margin.leftMargin = view.resources.getDimensionPixelOffset(R.dimen.common_dialog_padding)
        // The right margin copies the left one so the dialog stays horizontally centered.
        margin.rightMargin = margin.leftMargin
        val alertDialogButton1: CustomDialogButton = view.findViewById(R.id.iknow_alert_dialog_button1)
        val alertDialogButton2: CustomDialogButton = view.findViewById(R.id.iknow_alert_dialog_button2)
        alertDialogButton1.setBackgroundResource(R.drawable.practice_dialog_nbt_bg)
        alertDialogButton1.setTextColor(ContextCompat.getColor(view.context, R.color.practice_wz_4))
        alertDialogButton1.setStateEnable(true)
        alertDialogButton1.setShrinkScale(1.0f)
        alertDialogButton2.setBackgroundResource(R.drawable.practice_dialog_pbt_bg)
        alertDialogButton2.setStateEnable(true)
        alertDialogButton2.setShrinkScale(1.0f)
        // The left label is checked first, so if both labels are empty only button2 is resized.
        if (StringUtils.isEmpty(leftBtnText)) {
            val ll = alertDialogButton2.layoutParams as LinearLayout.LayoutParams
            ll.width = DensityUtils.dp2px(130)
            // Zero weight lets the fixed 130dp width take effect inside the `LinearLayout`.
            ll.weight = 0f
            alertDialogButton2.layoutParams = ll
            controller.setTitleRightIconRes(view, R.drawable.scrape_card_close_selector, null)
        } else if (StringUtils.isEmpty(rightBtnText)) {
            val ll = alertDialogButton1.layoutParams as LinearLayout.LayoutParams
            ll.width = DensityUtils.dp2px(130)
            ll.weight = 0f
            alertDialogButton1.layoutParams = ll
            controller.setTitleRightIconRes(view, R.drawable.scrape_card_close_selector, null)
        }
    }
}
