/*
 * Shows a native dialog for a page's "show_alert" request and reports back how the dialog was
 * closed. The title, message, button titles, style and id are read from the params. A
 * DialogCustomizer is chosen by style, and it adjusts the dialog view when DialogManager builds
 * it. Each button listener and the cancel listener writes a code to clickedButton and sends
 * {"alert_id","click_btn"} to the page through transData. The codes are 1 for the left button, 2
 * for the right button and 3 for a cancel.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder
import app.dialog.ToastUtil
import app.prefs.StringUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.dialog.DialogBuilder
import com.dradenor.parent.utils.dialog.DialogCustomizer
import com.dradenor.parent.utils.dialog.DialogManager
import dimenUtils.DensityUtils
import kotlin.jvm.internal.Ref
import org.json.JSONObject

@FeAction(name = "show_alert")
class ShowAlertAction : WebAction() {


    override fun onAction(activity: Activity?,
                          params: JSONObject?,
                          callBack: HybridWebView.JsCallback?) {
        // With no activity to host the dialog or no params to describe it, nothing is shown and
        // the page gets no reply.
        if (activity == null || params == null) {
            return
        }
        // optString returns "" for a missing key, so an absent title or button title counts as
        // empty in the checks below.
        val alertTitle = params.optString("alert_title")
        val alertMsg = params.optString("alert_msg")
        val leftBtnTitle = params.optString("left_btn_title")
        val rightBtnTitle = params.optString("right_btn_title")
        val alertStyle = params.optString("alert_style")
        val alertId = params.optString("alert_id")

        // A mutable holder shared by the three listener closures. Each listener sets the code and
        // then sends it at once.
        val clickedButton = Ref.IntRef()

        // The "app_oral" style restyles both buttons and the side margins. Any other style,
        // including an empty one, only fixes the single-button layout and the untitled message.
        val dialogCustomizer =
                if (alertStyle == "app_oral") { //应用内-口语化样式
                    object : DialogCustomizer() {
                        override fun customModify(controller: DialogBuilder, view: View?) {
                            super.customModify(controller, view)
                            view?.let {
                                // Both side margins are set to the same loginbox_margin value, so
                                // the dialog is inset evenly.
                                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                                lp.leftMargin = it.resources.getDimensionPixelOffset(R.dimen.loginbox_margin)
                                lp.rightMargin = lp.leftMargin
                                val leftButton = it.bind<CustomDialogButton>(R.id.leftTextView)
                                val rightButton = it.bind<CustomDialogButton>(R.id.rightTextView)
                                leftButton.setBackgroundResource(R.drawable.custom_dialog_gray_stroke_pressed)
                                leftButton.setTextColor(ContextCompat.getColor(it.context, R.color.dlg_alert_negative_text_color))
                                leftButton.setStateEnable(true)
                                leftButton.setShrinkScale(1f)
                                rightButton.setBackgroundResource(R.drawable.custom_dialog_orange_pressed)
                                rightButton.setStateEnable(true)
                                rightButton.setShrinkScale(1f)

                                // Only the first matching branch runs. If both titles are empty,
                                // only the right button is resized. Example: left "" and right
                                // "OK" give a right button 130dp wide.
                                when { 
                                    StringUtils.isEmpty(leftBtnTitle) -> { //单按钮
                                        //调整按钮宽度
                                        val lp = rightButton.layoutParams as LinearLayout.LayoutParams
                                        lp.width = DensityUtils.dp2px(AppContextHolder.application, 130)
                                        // With weight 0, the fixed 130dp width applies. The button
                                        // no longer stretches by weight to take the row left by
                                        // the missing button.
                                        lp.weight = 0f
                                        rightButton.layoutParams = lp
                                        controller.setBackground(it, R.drawable.more_dialog_btn_bg_universal, null)
                                    }
                                    // Mirror of the case above: the right title is empty, so the
                                    // left button gets the fixed width.
                                    StringUtils.isEmpty(rightBtnTitle) -> { //单按钮
                                        //调整按钮宽度
                                        val lp = leftButton.layoutParams as LinearLayout.LayoutParams
                                        lp.width = DensityUtils.dp2px(AppContextHolder.application, 130)
                                        lp.weight = 0f
                                        leftButton.layoutParams = lp
                                        controller.setBackground(it, R.drawable.more_dialog_btn_bg_universal, null)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    object : DialogCustomizer() {
                        override fun customModify(controller: DialogBuilder, view: View?) {
                            super.customModify(controller, view)
                            view?.let {
                                // The same single-button rule as the "app_oral" branch, but button
                                // colours and margins are left unchanged.
                                if (StringUtils.isEmpty(leftBtnTitle)) { //单按钮
                                    val rightButton = it.bind<CustomDialogButton>(R.id.rightTextView)
                                    //调整按钮宽度
                                    val lp = rightButton.layoutParams as LinearLayout.LayoutParams
                                    lp.width = DensityUtils.dp2px(AppContextHolder.application, 130)
                                    lp.weight = 0f
                                    rightButton.layoutParams = lp
                                    controller.setBackground(it, R.drawable.more_dialog_btn_bg_universal, null)
                                } else if (StringUtils.isEmpty(rightBtnTitle)) { //单按钮
                                    val leftButton = it.bind<CustomDialogButton>(R.id.leftTextView)
                                    //调整按钮宽度
                                    val lp = leftButton.layoutParams as LinearLayout.LayoutParams
                                    lp.width = DensityUtils.dp2px(AppContextHolder.application, 130)
                                    lp.weight = 0f
                                    leftButton.layoutParams = lp
                                    controller.setBackground(it, R.drawable.more_dialog_btn_bg_universal, null)
                                }

                                // Only in the default style: a message with no title gets 25dp top
                                // padding, 5dp side padding and 16sp text.
                                if (alertTitle.isEmpty()) { //没有标题则调整文字大小及颜色
                                    val tvContent = it.bind<TextView>(R.id.messageTextView)
                                    tvContent.setPadding(DensityUtils.dp2px(AppContextHolder.application, 5f),
                                            DensityUtils.dp2px(AppContextHolder.application, 25),
                                            DensityUtils.dp2px(AppContextHolder.application, 5f), 0)
                                    tvContent.textSize = 16f
                                    tvContent.setTextColor(ContextCompat.getColor(tvContent.context, R.color.dlg_alert_message_text_color))
                                }
                            }
                        }
                    }
                }

        // A new manager for each request. Both button handlers dismiss through it before replying.
        val dialogManager = DialogManager()
        val listener = object : ToastUtil.ButtonClickListener {
            override fun OnLeftButtonClick() {
                dialogManager.dismiss()
                clickedButton.element = 1
                callBack?.call(transData(alertId, clickedButton.element))
            }

            override fun OnRightButtonClick() {
                dialogManager.dismiss()
                clickedButton.element = 2
                callBack?.call(transData(alertId, clickedButton.element))
            }
        }
        // Passes the button listener, the cancel listener and the customizer chosen by style into
        // one showDialog call.
        dialogManager.showDialog(activity, alertTitle,
                leftBtnTitle, rightBtnTitle, listener, alertMsg,
                0, 0,
                DialogInterface.OnCancelListener { //点击两个按钮外的地方
                    // Fires when the dialog is cancelled rather than closed by a button, and
                    // reports code 3.
                    clickedButton.element = 3
                    callBack?.call(transData(alertId, clickedButton.element))
                },dialogCustomizer)
    }

    /**
     * Builds the reply for the page. For example, alertId "a1" with the right button gives
     * {"alert_id":"a1","click_btn":2}.
     */
    private fun transData(alertId: String, button: Int): JSONObject {
        val json = JSONObject()
        json.put("alert_id", alertId)
        json.put("click_btn", button)
        return json
    }


}
