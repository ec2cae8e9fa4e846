/*
 * Restyles an alert dialog's view for permission prompts. It adds side margins to the dialog root
 * and sets both buttons to 40 dp high with #333333 text and a shrink scale of 1. It then
 * left-aligns the #999999 message text inside 10 dp margins.
 */
package com.dradenor.parent.activity.permission

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.dradenor.parent.R

class PermissionDialogModifier : DialogModifier() {
    override fun customModify(controller: AlertController?, view: View?) {
        // With no view there is nothing to style, and the controller argument is never used.
        if (view == null) {
            return
        }

        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Taken from the common dialog padding dimension; the cast requires the parent to
            // supply MarginLayoutParams.
            leftMargin = view.resources.getDimensionPixelOffset(R.dimen.common_dialog_padding)
            rightMargin = leftMargin
        }

        // Both ids must exist in the inflated layout, because their layoutParams are read below
        // without null checks.
        val btnLeft = view.findViewById<CustomDialogButton>(R.id.iknow_alert_dialog_button1)
        val btnRight = view.findViewById<CustomDialogButton>(R.id.iknow_alert_dialog_button2)

        (btnLeft.layoutParams as LinearLayout.LayoutParams).height = DensityUtils.dp2px(40f)
        btnLeft.setTextColor(Color.parseColor("#333333"))

        btnLeft.setStateEnable(true)
        btnLeft.setShrinkScale(1f)

        (btnRight.layoutParams as LinearLayout.LayoutParams).height = DensityUtils.dp2px(40f)
        btnRight.setTextColor(Color.parseColor("#333333"))
        btnRight.setStateEnable(true)
        btnRight.setShrinkScale(1f)

        val tvContent = view.findViewById<TextView>(R.id.iknow_alert_dialog_content_message)
        tvContent.setTextColor(Color.parseColor("#999999"))
        tvContent.gravity = Gravity.LEFT

        (tvContent.layoutParams as FrameLayout.LayoutParams).apply {
            leftMargin = DensityUtils.dp2px(10f)
            rightMargin = DensityUtils.dp2px(10f)
        }
    }
}
