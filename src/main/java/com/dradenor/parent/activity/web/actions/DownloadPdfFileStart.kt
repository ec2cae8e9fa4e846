/*
 * Logs an event, then shows the waiting dialog that the catch and completion handlers dismiss.
 */
package com.dradenor.parent.activity.web.actions

import app.adx.report.EventLogUtils

internal fun CustomLetteringShareAction.downloadPdfFileStart() {
    EventLogUtils.logParams("GAD_001")
    mDialogUtil.showWaitingDialog(act, "PDF下载中,请稍后...", true)
}
