/*
 * Each button calls straight into the activity given at construction, and nothing is kept here
 * between clicks.
 */
package com.dradenor.imp

import app.dialog.ToastUtil

/**
 * 支付结果确认弹窗的按钮：“未支付”恢复支付按钮，“已完成付款”再查一次订单。
 */
class CheckPayDialogListener(private val activity: ImpNaActivity) : ToastUtil.ButtonClickListener {
    override fun OnLeftButtonClick() {
        activity.payView?.setPaying(false)
    }

    override fun OnRightButtonClick() {
        // With no submitOrder, null is passed on as the order ids.
        activity.queryOrderResult(activity.submitOrder?.orderIds)
    }
}
