/*
 * Dismisses the waiting dialog, then writes a debug-level log line.
 */
package com.dradenor.parent.activity.web.actions

internal fun CustomLetteringShareAction.downloadPdfFileCatch() {
    mDialogUtil.dismissWaitingDialog()
    log.d("doDownloadPdf catch")
}
