package com.dradenor.parent.common.pay.support

import com.baidu.homework.common.ui.dialog.DialogUtil
import app.adx.report.EventLogUtils

/**
 * Buttons of the "payment not yet known" dialog: the left button closes it and is logged as a
 * cancel; the right one checks the order status again for the same outcome (which).
 */
class PayConfirmCallback(private val activity: PlatformPayActivity, private val which: Int) :
    DialogUtil.ButtonClickListener {

    override fun OnLeftButtonClick() {
        EventLogUtils.logParams("PAY_NOT_YET_OBTAIN_PAYMENT_INFORMATION_DIALOG_CANCEL_CLICK")
    }

    override fun OnRightButtonClick() {
        activity.onResult(which, 0)
    }
}
