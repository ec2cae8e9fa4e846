/*
 * Turns the outcome of an image upload into either a report submission or a failure message on the
 * report screen. A non-empty string is taken as the uploaded image's id and sent to submitReport
 * with the typed content, the selected reason and the screen's qid. A null or empty result closes
 * the waiting dialog and shows a retry toast.
 */
package app.feedback

import android.text.TextUtils
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.report.ReportActivity
import com.dradenor.parent.utils.ToastUtils
import common.ResultCallback

class ImageUploadCallback : ResultCallback<Any?> {

    val activity: ReportActivity

    constructor(activity: ReportActivity) {
        this.activity = activity
    }
    override fun callback(result: Any?) {
        val info = result as String?
        if (PatchProxy.proxy(arrayOf<Any?>(activity, info), null, ReportActivity.changeQuickRedirect, true, 23884, arrayOf<Class<*>>(ReportActivity::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!TextUtils.isEmpty(info)) {
            var content = activity.contentEditText.text.toString()
            if (!TextUtils.isEmpty(activity.reportContent)) {
                // Example: typed text "abc" with reportContent "X" is sent as "abc @ X".
                content = content + " @ " + activity.reportContent
            }
            val qid = activity.qid
            val type = activity.reasons[activity.selectedReasonIndex]
            activity.submitReport(qid, type, content, info!!)
        } else {
            activity.getDialogUtil().dismissWaitingDialog()
            ToastUtils.showToastWithContext("图片上传失败，请重试", activity)
        }
    }
}
