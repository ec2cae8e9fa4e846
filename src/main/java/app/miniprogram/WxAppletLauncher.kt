/*
 * Opens a mini program for a countdown action and reports the outcome to the countdown task.
 * openWxApplet uses the current activity, or the application when there is none, and either
 * launches at once or, when showLeaveDialog is 1, first goes through LeaveAppDialogUtil with the
 * launch as its continuation. startProgram calls WxShareHelper and maps a result code of 0 to
 * onSuccess and any other code to onError.
 */
package app.miniprogram

import android.content.Context
import app.share.WxShareHelper
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.utils.LeaveAppDialogUtil
import com.dradenor.router.annotation.ServiceImpl
import im.CircleCountdownTask
import im.CountdownAction
import im.EventReporter

@ServiceImpl
class WxAppletLauncher : CountdownAction {

    override fun openWxApplet(
        parameters: EventReporter,
        callback: CircleCountdownTask
    ) {
        val currentActivity = AppInitializer2.getCurrentActivity()
        val context = currentActivity ?: AppInitializer2.getApplication()
        // Any value other than 1 skips the dialog step.
        if (parameters.showLeaveDialog == 1) {
            LeaveAppDialogUtil.showIfNeeded(
                context,
                "wxmini://",
                parameters.path,
                { startProgram(context, parameters, callback) }
            )
        } else {
            startProgram(context, parameters, callback)
        }
    }

    private fun startProgram(
        context: Context,
        parameters: EventReporter,
        callback: CircleCountdownTask
    ) {
        val shareHelper = WxShareHelper()
        val results = shareHelper.launchMiniProgram(
            context,
            parameters.miniProgramType,
            parameters.userName,
            parameters.path
        )
        if (results.first == 0) {
            callback.onSuccess()
        } else {
            callback.onError(results.first as Int, results.second as String?)
        }
    }
}
