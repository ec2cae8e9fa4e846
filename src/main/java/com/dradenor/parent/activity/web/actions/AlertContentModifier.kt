/*
 * Restyles an already built alert dialog view after the base modifier has run. If `leftBtnText` is
 * empty, button2 gets a fixed width and a close icon is added to the right of the title. If only
 * `rightBtnText` is empty, button1 gets that treatment instead. If `alertTitle` is empty, the
 * content message is restyled to stand in for the missing title.
 */
package com.dradenor.parent.activity.web.actions

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.parent.R
import com.dradenor.parent.utils.dialog.RotaDialogController
import com.dradenor.parent.utils.dialog.RotaDialogModifier

class AlertContentModifier(private val leftBtnText: String, private val rightBtnText: String, private val alertTitle: String) : RotaDialogModifier() {

    override fun customModify(controller: RotaDialogController, view: View?) {
        super.customModify(controller, view)
        // A null view leaves nothing to adjust, so only the base modifier's changes apply.
        if (view == null) {
            return
        }
        // The branches are exclusive. If both labels are empty, only button2 is resized.
        if (StringUtils.isEmpty(leftBtnText)) {
            val secondButton: CustomDialogButton = view.findViewById(R.id.iknow_alert_dialog_button2)
            secondButton.apply {
                val ll = layoutParams as LinearLayout.LayoutParams
                ll.width = DensityUtils.dp2px(130)
                // Zero weight makes the `LinearLayout` honor the 130dp width rather than share the
                // spare space by weight.
                ll.weight = 0f
                // Assigning the params back is what makes the view apply the new size.
                layoutParams = ll
            }
            controller.setTitleRightIconRes(view, R.drawable.scrape_card_close_selector, null)
        } else if (StringUtils.isEmpty(rightBtnText)) {
            val firstButton: CustomDialogButton = view.findViewById(R.id.iknow_alert_dialog_button1)
            firstButton.apply {
                val ll = layoutParams as LinearLayout.LayoutParams
                ll.width = DensityUtils.dp2px(130)
                ll.weight = 0f
                layoutParams = ll
            }
            controller.setTitleRightIconRes(view, R.drawable.scrape_card_close_selector, null)
        }
        if (alertTitle.isEmpty()) {
            val contentMsgView: TextView = view.findViewById(R.id.iknow_alert_dialog_content_message)
            contentMsgView.apply {
                // Adds 25dp of top padding and no bottom padding, so the message sits lower in the
                // dialog.
                setPadding(DensityUtils.dp2px(5f), DensityUtils.dp2px(25), DensityUtils.dp2px(5f), 0)
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.p_wz_12))
            }
        }
    }
}
