/*
 * Shows a login waiting dialog and reports a login performance start tagged with the model's
 * source. It then starts the flow with a callback holding the model and 2.
 */
package com.dradenor.parent.activity.passport

import com.homework.handwriting.HandwritingActionCallback
import com.dradenor.parent.utils.PerfMonitor

internal fun sytaRexAuthCoroutine(model: UserPassportViewModel) {
    model.setEffect(PassportEvent2.ShowWaitingDialog("正在登录..."))
    PerfMonitor.reportLoginPerf("yijian", "start", "", model.source)
    model.subscriptions.startSytaRex(HandwritingActionCallback(model, 2))
}
