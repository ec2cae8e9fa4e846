package com.dradenor.parent.common.pay.support

import android.view.View

/**
 * The help icon of the "payment not yet known" dialog: closes the dialog and goes the way of the
 * screen's own "problems with paying" tip.
 */
class PayHelpClickListener(private val activity: PlatformPayActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.getDialogUtil().dismissDialog()
        activity.tipText.performClick()
    }
}
