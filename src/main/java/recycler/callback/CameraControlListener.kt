/*
 * Turns control-layout clicks into actions on the owning camera activity. Each callback reads
 * state from the activity, its delegate or its camera controller, and may log statistics before
 * forwarding the action. Help opens a dialog and pauses preview, and torch clicks log the flash
 * state before switching it.
 */
package recycler.callback

import android.text.TextUtils
import android.view.View
import com.baidu.homework.common.ui.dialog.core.AlertDialog
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.statics.CameraStatConfig
import com.dradenor.camera.view.CameraViewControlLayout
import stat.StatHelper
import app.media.Logger2

class CameraControlListener(private val activity: CameraSDKBaseActivity) : CameraViewControlLayout.ControlListener {
    override fun onAlbumClick() {
        val cameraDelegate = activity.cameraDelegate
        cameraDelegate.getEventHandler().onAlbumClick(activity)
    }

    override fun onCancelClick() {
        Logger2.logWithParams("CAMERA_CLICK_CANCLE", "searchmode", activity.searchModeHelper.currentMode.modeName)
        // The sub-tab mode is turned into text for the event's subMode value.
        StatHelper.logEvent("F1P_002", "mode", activity.searchModeHelper.currentMode.modeName, "subMode", activity.controlLayout.getSubTabCurrentMode().toString() + "")
        activity.handleCancel()
    }

    override fun onSearchModeClick() {
        activity.cameraDelegate.getEventHandler().onSearchModeClick(activity)
        StatHelper.logSimpleEvent("H5G_001")
    }

    override fun onCloseClick() {
        activity.closeCamera(false)
    }

    override fun onHelpClick() {
        val callback = HelpDialogCallback(activity)
        // The view is inflated without a parent and becomes the dialog's content below.
        val dialogView = View.inflate(activity, 2131493677, null)
        val builder = AlertDialog.Builder(activity)
        val params = builder.params
        // The dialog is built with an empty title, so no title is set
        if (!TextUtils.isEmpty("")) {
            params.title = ""
        }
        params.view = dialogView
        val dialog = builder.show()
        // Both the button and a cancel reach callback.onCancel, so each way of closing the dialog
        // runs the same path.
        dialogView.findViewById<View>(2131297573).setOnClickListener {
            dialog.dismiss()
            callback.onCancel()
        }
        dialog.setOnCancelListener { callback.onCancel() }
        // The dialog is shown again after this setting; cancelling it runs the help callback,
        // and the button dismisses it and runs the same callback.
        dialog.dismissCallback = null
        dialog.show()
        activity.cameraController.pausePreview()
    }

    override fun onTorchClick() {
        val cameraDelegate = activity.cameraDelegate
        val uid = cameraDelegate.getUserInfo().getUid()
        val grade = cameraDelegate.getUserInfo().getGrade()
        val searchModeHelper = activity.searchModeHelper
        val mode = searchModeHelper.currentMode.modeName
        Logger2.logWithParams("PS_N30_0_2", "uid", "" + uid, "grade", "" + grade, "flashPosition", "1", "mode", mode)
        Logger2.log("CAMERA_TORCH_CLICK")
        // This is read before switching, so the event logs the state this click changes: "on"
        // gives status "0", anything else gives "1".
        val equals = "on" == activity.cameraController.getFlashMode()
        StatHelper.logEvent("F1P_007", "lighting_status", if (equals) "0" else "1")
        val cameraController = activity.cameraController
        cameraController?.let {
            cameraController.switchFlash()
            val flashStatus = cameraController.getFlashMode()
            // Flash mode is read again after switching so the stored torch flag follows the
            // controller's new mode.
            activity.torchOn = activity.isTorchOn(flashStatus)
        }
    }

    override fun onSubTabChanged(pos: Int) {
        // Only entry type 10 updates the shared stat config: pos 1 gives the second-tab flag and
        // tab type 2, any other pos gives type 1.
        if (CameraSDKBaseActivity.getEntryType(activity) == 10) {
            CameraStatConfig.isSecondTab = pos == 1
            CameraStatConfig.tabType = if (pos == 1) 2 else 1
        }
        activity.refreshSubTab()
    }

}
