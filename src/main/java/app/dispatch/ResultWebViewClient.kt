/*
 * Decides what the practice result screen shows once its web page finishes loading. onPageFinished
 * either shows the error view and stops, or works through these steps in order. It picks toasts
 * and try-again visibility from the activity's counts and origin, then reveals the main view. It
 * then requests a comment check or warns that there is no comment, and finally queues a
 * DispatchTask with opcode 0 for the sunshine task. All state is read from and written to the
 * PracticeResultActivity passed in, so its fields must be filled before the page finishes.
 */
package app.dispatch

import android.view.View
import android.widget.RelativeLayout
import app.adx.report.EventLogUtils
import app.prefs.IntParser
import app.sunshine.SunshineTaskHelper
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.main.PracticePageHelper
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.practice.result.RequestCommentCheckErrorListener
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.ParentHomeworkCommentCheckApp
import com.dradenor.parent.utils.ToastUtils

class ResultWebViewClient(@JvmField val activity: PracticeResultActivity) : HybridWebView.PageStatusListener() {
    override fun onPageFinished(view: WebView?, url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, url), this, ResultWebViewClient.changeQuickRedirect, false, 23445, arrayOf<Class<*>>(WebView::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // isReceivedError belongs to the base listener. On error, none of the result UI below is
        // touched.
        if (isReceivedError) {
            activity.loadingHelper?.showView(ListStateController.ListState.ERROR_VIEW)
            return
        }
        // The run block scopes the toast logic. return@run leaves only this block, so logging, the
        // main view, and the comment and share steps below still execute.
        run {
            if (activity.fromType == 6) {
                val result = PatchProxy.proxy(arrayOf<Any>(activity), null, PracticeResultActivity.changeQuickRedirect, true, 23430, arrayOf<Class<*>>(PracticeResultActivity::class.java), View::class.java)
                (if (result.isSupported) result.result as View else activity.commentLayout).setVisibility(View.GONE)
                if (activity.rightCount > 0) {
                    // With currentUrl "0" the toast reports corrected wrong questions, and with
                    // "1" correctly answered practice items. Any other value shows no toast.
                    if (PracticePageHelper.currentUrl == "0") {
                        ToastUtils.showToast("成功订正" + activity.rightCount + "道错题")
                    } else if (PracticePageHelper.currentUrl == "1") {
                        ToastUtils.showToast("成功答对" + activity.rightCount + "道练习")
                    }
                }
            } else {
                // An unparsable questionAmount counts as 0. Example: "10" questions with
                // rightCount 7 gives wrongCount 3.
                val questionCount = IntParser.parseInt(activity.questionAmount, 0)
                val wrongCount = questionCount - activity.rightCount
                if (wrongCount == 0) {
                    activity.tryAgainLayout.setVisibility(View.GONE)
                } else {
                    val fromType = activity.fromType
                    if (fromType == 2 || fromType == 9 || fromType == 8) {
                        return@run
                    }
                    val practiceUploadModel = activity.mUpload
                    val data = practiceUploadModel.data
                    // The three lists are checked in order. The first list that is non-empty and
                    // whose first item has a type other than 4 shows the "added wrong questions"
                    // toast. A list whose first item has type 4 passes on to the next list.
                    if (data != null && data.size > 0 && data[0].type != 4) {
                        ToastUtils.showToast("已加入" + wrongCount + "道错题")
                        return@run
                    }
                    val shuShiData = practiceUploadModel.shuShiData
                    if (shuShiData != null && shuShiData.size > 0 && shuShiData[0].type != 4) {
                        ToastUtils.showToast("已加入" + wrongCount + "道错题")
                        return@run
                    }
                    val knowledgeData = practiceUploadModel.knowledgeData
                    if (knowledgeData != null && knowledgeData.size > 0 && knowledgeData[0].type != 4) {
                        ToastUtils.showToast("已加入" + wrongCount + "道错题")
                    }
                }
            }
        }
        // This check comes after the branch above, so a try-again layout hidden for an all-correct
        // result is not logged.
        if (activity.tryAgainLayout.getVisibility() == View.VISIBLE) {
            EventLogUtils.logParams("KS_N8_11_1", "moduleId", activity.moduleId, "moduleId_from", activity.dadianModuleFrom.toString())
        }
        activity.isTitleTransparent = true
        activity.loadingHelper?.showMainView()
        // expandPanel runs whenever comments exist, even when a PatchProxy guard skips the network
        // check.
        if (activity.commentStatus == 1 && activity.commentNum > 0) {
            if (!PatchProxy.proxy(arrayOf<Any>(activity), null, PracticeResultActivity.changeQuickRedirect, true, 23432, arrayOf<Class<*>>(PracticeResultActivity::class.java), Void.TYPE).isSupported
                && !PatchProxy.proxy(arrayOf<Any>(), activity, PracticeResultActivity.changeQuickRedirect, false, 23399, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                val input = ParentHomeworkCommentCheckApp.Input.buildInput(activity.classId, activity.submitId)
                NetRequest.post(AppInitializer2.application, input, HomeworkCommentCheckCallback(), RequestCommentCheckErrorListener())
            }
            activity.commentDialog?.expandPanel()
        }
        // Only a positive commentStatus with zero comments gets the no-comment toast.
        if (!PatchProxy.proxy(arrayOf<Any>(activity), null, PracticeResultActivity.changeQuickRedirect, true, 23433, arrayOf<Class<*>>(PracticeResultActivity::class.java), Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(arrayOf<Any>(), activity, PracticeResultActivity.changeQuickRedirect, false, 23398, arrayOf<Class<*>>(), Void.TYPE).isSupported && activity.commentStatus > 0 && activity.commentNum == 0) {
                ToastUtils.showToast(activity.getString(R.string.class_no_comment))
            }
        }
        if (view != null) {
            // Posting defers DispatchRunnable until this callback has returned.
            view.post(DispatchRunnable(activity, 0))
        }
        if ("2" == SunshineTaskHelper.taskId || "4" == SunshineTaskHelper.taskId) {
            activity.shareHelper = DispatchTask(activity, 0)
            val showingAllRight = activity.showingAllRight
            // The condition reduces to showingAllRight && !canShare. In that case the runnable
            // stays in shareHelper without being posted. Otherwise it is posted on the container
            // and the field is cleared, while the view's queue keeps the runnable until it runs.
            if (showingAllRight && (!showingAllRight || !activity.canShare)) {
                return
            }
            val result = PatchProxy.proxy(arrayOf<Any>(activity), null, PracticeResultActivity.changeQuickRedirect, true, 23434, arrayOf<Class<*>>(PracticeResultActivity::class.java), RelativeLayout::class.java)
            val rel = if (result.isSupported) result.result as RelativeLayout else activity.mContainerView
            rel.post(activity.shareHelper)
            activity.shareHelper = null
        }
    }

    /**
     * DispatchTask opcode 0 also reads this field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
