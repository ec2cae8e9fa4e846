/*
 * Lays out the result screen when its web page finishes loading. A failed load shows the error
 * layout. Otherwise the code adjusts the native buttons, may show a count toast, logs wrong-book
 * exposure, reveals the main view and starts the comment check, all through the given activity's
 * fields.
 */
package com.dradenor.parent.activity.practice.result

import android.support.constraint.ConstraintLayout
import android.view.View
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.NumberUtils
import com.syronix.common.web.WebView
import com.dradenor.parent.activity.practice.main.PracticeHelper
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.EyeProtectOpenUtil
import com.dradenor.parent.utils.ToastUtil

class PracticeResultPageListener(private val activity: PracticeResultActivity) : HybridWebView.PageStatusListener() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // isReceivedError comes from the base listener. On failure, loadFinish stays unset and
        // nothing below runs, including the status bar update.
        if (isReceivedError) {
            activity.mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
        } else {
            if (activity.mFrom == 6) {
                activity.mPracticeOnce.visibility = View.GONE
                activity.mPracticeLine.visibility = View.INVISIBLE
                var lp = activity.mShareButton.layoutParams as ConstraintLayout.LayoutParams
                lp.leftMargin = DensityUtils.dp2px(26)
                activity.mShareButton.layoutParams = lp
                // This unbraced if wraps the whole else-if chain, so no toast shows when
                // rightCount is 0. A wrongbookisClear value other than "0" or "1" also shows none.
                if (activity.rightCount > 0)
                    if (PracticeHelper.wrongbookisClear == "0") {
                        ToastUtil.showToast("成功订正" + activity.rightCount + "道错题");
                    } else if (PracticeHelper.wrongbookisClear == "1") {
                        ToastUtil.showToast("成功答对" + activity.rightCount + "道练习");
                    }

            } else {
                // An unparsable questionAmount counts as 0. Example: "10" with rightCount 7 gives
                // 3, so the else branch may toast 3.
                val count = NumberUtils.parseInt(activity.questionAmount, 0) - activity.rightCount
                if (count == 0) {
                    activity.mPracticeWrongBook.visibility = View.GONE
                    activity.mPracticeLine.visibility = View.GONE
                    var lp = activity.mShareButton.layoutParams as ConstraintLayout.LayoutParams
                    lp.leftMargin = DensityUtils.dp2px(26f)
                    activity.mShareButton.layoutParams = lp
                    lp = activity.mPracticeOnce.layoutParams as ConstraintLayout.LayoutParams
                    lp.leftMargin = DensityUtils.dp2px(26f)
                } else {
                    // The toast is skipped for mFrom 2, 8 and 9, when isShuShi() is true, and when
                    // the first upload record is missing or has type 4.
                    if (activity.mFrom != 2 && activity.mFrom != 9 && activity.mFrom != 8 && !activity.isShuShi()) {
                        // 首条记录类型为4时不提示
                        if (activity.mUpload.data != null &&
                                activity.mUpload.data!!.size > 0 &&
                                activity.mUpload.data!![0].type != 4) {
                            ToastUtil.showToast("已加入" + count + "道错题")
                        }
                    }
                }
            }
            // This check runs after the branches above, which hide this button when no answer was
            // wrong.
            if (activity.mPracticeWrongBook.visibility == View.VISIBLE) {
                "KS_N8_11_1".log("moduleId", activity.getModuleId())
            }
            activity.loadFinish = true
            activity.mSwitchViewUtil?.showMainView()

            if (activity.mCommentStatus == 1 && activity.mCommentNum > 0) {
                activity.requestCommentCheck()
                activity.mCommentView?.showCommentView()
            }

            activity.notifyCommentState()
            /*
             * 网页加载完毕后再设置状态栏颜色。
             */
            view?.post {

                // This runs from the view's queue after the callback returns; with a null view,
                // both updates are skipped.
                activity.setStatusBarColor(activity.resultStatusBarColor)
                EyeProtectOpenUtil.updateProtectEye(activity)

            }
        }
    }
}
