/*
 * Listener for a two-button dialog. The left button finishes the activity, and the right passes
 * the preview's permissionUrl plus a fixed guide address to the event delegate's goToWebActivity.
 */
package com.dradenor.camera.camera2

import android.app.Activity
import android.content.Context
import com.baidu.homework.common.ui.dialog.DialogBuilder.DialogButtonListener
import com.dradenor.camera.enter.CameraDelegateManager

internal class CameraPreview2ImpShowPermissionFailedDialogClosure(
    private val activity: Context,
    private val preview: CameraPreview2Imp
) : DialogButtonListener {

    /**
     * Throws ClassCastException if the Context given to the constructor is not an Activity.
     */
    override fun OnLeftButtonClick() {
        (activity as Activity).finish()
    }

    override fun OnRightButtonClick() {
        CameraDelegateManager.getInstance().eventDelegate.goToWebActivity(
            activity, preview.permissionUrl,
            "https://www.help-site.example/static/photoGuide/guide.html"
        )
    }
}
