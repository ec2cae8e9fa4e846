/*
 * Handles the flash and gallery buttons of the camera control bar. It acts only when the
 * fragment's host is a FuseCameraActivity, whose modeId becomes the log value and picks the
 * gallery request code.
 */
package com.dradenor.parent.activity.camera

import app.adx.report.EventLogUtils

internal class CameraControlListener(@JvmField val fragment: FusePhotographFragment) : CameraControlLayout.ControlButtonClickListener {
    override fun onFlashClick() {
        // Without a preview there is no flash to toggle, so the click is ignored.
        if (fragment.cameraPreview == null) return
        val activity = fragment.hostActivity
        if (activity is FuseCameraActivity) {
            EventLogUtils.logParams("CAMERA_FLASH_CLICK", "modeId", activity.modeId.toString())
            fragment.cameraPreview?.changeFlashMode()
            val mode = fragment.cameraPreview?.getCurrentFlashMode() ?: ""
            // updateFlashIcon decides from the new mode string whether auto flash is on; the
            // string is empty when the preview gives none. Only when auto flash is on is the flash
            // mask hidden.
            fragment.autoFlashEnabled = fragment.updateFlashIcon(mode)
            if (!fragment.autoFlashEnabled) {
                return
            }
            fragment.showFlashMask(false)
        }
    }
    override fun onGalleryClick() {
        if (fragment.hostActivity is FuseCameraActivity) {
            (fragment.hostActivity as FuseCameraActivity).hideGuide()
            val modeId = (fragment.hostActivity as FuseCameraActivity).modeId
            // Mode 1 requests with code 102 and mode 2 with 101. Any other mode hides the guide
            // and does nothing more.
            if (modeId == 1) {
                EventLogUtils.logParams("CAMERA_GALLERY_CLICK", "modeId", "1")
                fragment.requestGalleryPermission(102)
            } else if (modeId == 2) {
                EventLogUtils.logParams("CAMERA_GALLERY_CLICK", "modeId", "2")
                fragment.requestGalleryPermission(101)
            }
        }
    }
}
