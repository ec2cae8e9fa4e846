package com.dradenor.parent.activity.passport

import com.google.android.exoplayer2.i0_2

/**
 * The waiting dialog is shown before the pre-login request starts.
 */
internal fun preLoginPhoneNumCoroutine(model: UserPassportViewModel) {
    model.setEffect(PassportEvent2.ShowWaitingDialog("请稍后..."))
    model.subscriptions.preLoginOneKey(i0_2(model))
}
