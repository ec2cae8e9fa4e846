/*
 * Shows the camera flow's retry, network, no-answer and exit-confirm dialogs through one shared
 * DialogManager. Each show method creates that manager on first use and otherwise dismisses what
 * it is showing, so a new dialog replaces the old one. Button presses and cancels reach the
 * caller's DialogCallback through small listener wrappers. isRecognizing is raised by the
 * exit-confirm dialog and read elsewhere to decide whether a search error waits.
 */
package com.dradenor.parent.activity.camera

import com.meituan.robust.ChangeQuickRedirect

import android.app.Activity
import android.view.View
import com.baidu.homework.common.net.NetErrorInfo
import com.dradenor.calrevan.correct.v3.ui.ClickDispatcher
import com.dradenor.calrevan.correct.v3.ui.V3CorrectUiClickListener
import com.dradenor.parent.R
import com.dradenor.parent.utils.FuseTimer
import com.dradenor.parent.utils.dialog.DialogManager
import com.dradenor.parent.utils.photo.PhotoRotationUtils
import app.dispatch.ClickDispatcher2
import app.adx.report.EventLogUtils
import app.net.errors.ApmReporter
import app.ui.dialog.DialogTextStyler

object FuseDialogHelper {
    /**
     * Becomes true once showExitConfirmDialog runs.
     */
    @JvmField
    var isRecognizing = false

    /**
     * Single dialog instance shared by every show method; it stays null until the first dialog is
     * requested.
     */
    @JvmField
    var dialog: DialogManager? = null

    /** While set, a search error is kept by the camera page and shown later instead of at once. */
    @JvmField
    var dialogBlocked = false

    fun showRetryDialog(activity: Activity, callback: DialogCallback?, error: NetErrorInfo?) {
        // Both error dialogs log the error_reload state with the current fuse timer values before
        // anything is shown.
        ApmReporter.logKeyValues("APM_RT_FUSE_SEARCH_T1", "state", "error_reload", "monitorId", FuseTimer.getOrStartFuseTime().toString(), "d_time", FuseTimer.elapsedSinceFuseStart().toString())
        if (dialog == null) {
            dialog = DialogManager()
        } else {
            dialog?.dismiss()
        }
        // The message comes from a string resource. Both listeners wrap the same callback, so its
        // methods decide what the buttons do.
        dialog?.showDialog(activity, null, "取消", "再试一次", CameraDialogCancelListener(callback), activity.getString(2131821393), 0, 1024, SelectGradeCancelHandler(callback, 0), DialogTextStyler())
    }

    fun showNetworkErrorDialog(activity: Activity, callback: DialogCallback?, g: NetErrorInfo?) {
        ApmReporter.logKeyValues("APM_RT_FUSE_SEARCH_T1", "state", "error_reload", "monitorId", FuseTimer.getOrStartFuseTime().toString(), "d_time", FuseTimer.elapsedSinceFuseStart().toString())
        if (dialog == null) {
            dialog = DialogManager()
        } else {
            dialog?.dismiss()
        }
        // Same layout as the retry dialog, but with a go-to-settings button and the
        // network-unavailable message.
        dialog?.showDialog(activity, null, "取消", "去设置", NetworkSettingsDialogListener(callback), activity.getString(R.string.dialog_network_not_avaliable_msg), 0, 1024, DialogCancelHandler(callback, 0), DialogTextStyler())
    }

    fun showNoAnswerDialog(activity: Activity, callback: DialogCallback?, error: NetErrorInfo?) {
        try {
            if (dialog == null) {
                dialog = DialogManager()
            } else {
                dialog?.dismiss()
            }
            // A custom bottom sheet replaces the standard dialog. Its close, continue and
            // no-answer buttons each pass the callback to their click dispatcher with a different
            // code: 4, 3 and 2.
            val root = View.inflate(activity, R.layout.layout_fuse_camera_close_dialog, null)
            val closeBtn = root.findViewById<View>(R.id.close_btn)
            val continueBtn = root.findViewById<View>(R.id.continue_take_picture_btn)
            val noAnswerBtn = root.findViewById<View>(R.id.no_answer_btn)
            closeBtn.setOnClickListener(ClickDispatcher2(callback, 4))
            continueBtn.setOnClickListener(ClickDispatcher(callback, 3))
            noAnswerBtn.setOnClickListener(V3CorrectUiClickListener(callback, 2))
            dialog?.showBottomDialog(activity, root, DismissOnCancelListener(callback))
            // The show event is logged only after the sheet is displayed. An exception while
            // inflating or showing leaves no dialog and no log.
            EventLogUtils.logParams("FUSE_CAMEAR_NO_ANSWER_DIALOG_SHOW", "from", "2")
        } catch (ignored: Exception) {
        }
    }

    fun showExitConfirmDialog(activity: Activity, rotation: Int, callback: DialogCallback?) {
        val message = "正在识别中，是否确认返回？"
        isRecognizing = true
        // A rotation of 0 skips the lookup. Any other value is converted by PhotoRotationUtils and
        // passed to showDialog as its angle.
        val angle = if (rotation == 0) 0 else PhotoRotationUtils.getPhotoRotation(activity, rotation)
        if (dialog == null) {
            dialog = DialogManager()
        } else {
            dialog?.dismiss()
        }
        dialog?.showDialog(activity, null, "确认返回", "取消", CameraBackDialogConfirmListener(callback), message, angle, 1024, DismissOnCancelListenerAlt(callback), DialogTextStyler())
    }

    /**
     * Receives the user's choices in these dialogs; the listener wrappers call into it.
     */
    interface DialogCallback {
        fun onRetry()
        fun onNoAnswer()
        fun onClose()
        fun onConfirm()
        fun onCancel()
        fun onDismiss()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
