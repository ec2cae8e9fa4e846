/*
 * Handles the upload page's back button and wait-alert timeout for the photo fragment.
 */
package com.dradenor.parent.activity.camera

import app.adx.report.EventLogUtils

class UploadLayoutListener(@JvmField val fragment: FusePhotographFragment) : FuseUploadLayout.UploadBtClickListener {
    override fun onBackClick() {
        // Back is ignored while a capture is in progress or when the fragment has no host.
        if (fragment.hostActivity == null || fragment.capturing) {
            return
        }
        EventLogUtils.logParams("CAMERA_UPLOAD_PAGE_BACK_DIALOG_SHOW")
        FuseDialogHelper.showExitConfirmDialog(fragment.hostActivity!!, fragment.photoRotation, fragment.cameraCallback)
    }
    override fun onWaitAlertTimeout() {
        // Any open helper dialog, such as the exit confirm, is closed before the page is reset and
        // the preview restarts.
        FuseDialogHelper.dialog?.dismiss()
        fragment.showUploadPage("", false)
        fragment.cameraPreview?.startPreviewView()
    }
}
