/*
 * Shows a waiting dialog, then starts one-key pre-login with a callback bound to this view model.
 */
package com.dradenor.parent.activity.passport

internal fun preLoginPhoneNumCoroutine(model: UserPassportViewModel) {
    model.setEffect(PassportEvent2.ShowWaitingDialog("请稍后..."))
    model.subscriptions.preLoginOneKey(PreLoginPhoneNumCallback(model))
}
