/*
 * Dismisses the same waiting dialog as the catch handler, but logs at info level.
 */
package com.dradenor.parent.activity.web.actions

internal fun CustomLetteringShareAction.downloadPdfFileCompletion() {
    mDialogUtil.dismissWaitingDialog()
    log.i("doDownloadPdf onCompletion")
}
