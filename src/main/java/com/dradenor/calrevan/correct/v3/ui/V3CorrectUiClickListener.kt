/*
 * Shared click listener that casts target to the type implied by caseIndex and runs that screen's
 * action. The actions are: resume or start a correction session, start a payment, retake a photo
 * after no answer, refetch a practice result, and save a poster. They also delegate to a page's or
 * item's own listener, open a feedback page, close a translation, dialog, popup or ad, reload a
 * web view, and request adding an image. Most cases first let the Robust patch proxy take over the
 * click. Cases 1, 8 and 13 and the default case skip that check.
 */
package com.dradenor.calrevan.correct.v3.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu
import com.dradenor.parent.activity.camera.FuseDialogHelper
import com.dradenor.parent.activity.camera.FusePhotographFragment
import com.dradenor.parent.activity.classes.ClassPracticeResultLoadingActivity
import app.launch.SearchResultDecoder
import app.adx.report.EventLogUtils

/**
 * A target that does not match the type its caseIndex expects throws ClassCastException.
 */
class V3CorrectUiClickListener(@JvmField val target: Any?, @JvmField val caseIndex: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {
                var target = target as com.dradenor.calrevan.correct.v3.ui.V3CorrectLoadingActivity
                if (PatchProxy.proxy(arrayOf(target, view), null, com.dradenor.calrevan.correct.v3.ui.V3CorrectLoadingActivity.changeQuickRedirect, true, 14389, arrayOf(com.dradenor.calrevan.correct.v3.ui.V3CorrectLoadingActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A missing or empty "v3_sid" extra shows the action dialog; otherwise the history
                // is loaded.
                val sessionId = target.intent.getStringExtra("v3_sid")
                if (sessionId.isNullOrEmpty()) {
                    target.showActionDialog()
                } else {
                    target.loadHistory()
                }
            }
            1 -> (this.target as ImpNaPayViewXiFu).startPayAction()
            2 -> {
                // The cast allows null: the proxy still receives the raw target, and onNoAnswer is
                // then skipped.
                var target = this.target as FuseDialogHelper.DialogCallback?
                if (PatchProxy.proxy(arrayOf(this.target, view), null, FuseDialogHelper.changeQuickRedirect, true, 19658, arrayOf(FuseDialogHelper.DialogCallback::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The shared dialog is dismissed, if present, before the callback runs and the
                // source is recorded.
                FuseDialogHelper.dialog?.dismiss()
                target?.onNoAnswer()
                FusePhotographFragment.setSearchSource(3)
                // The click is logged with the parameter from=2.
                EventLogUtils.logParams("FUSE_CAMEAR_NO_ANSWER_DIALOG_TAKE_PHOTO_CLICK", "from", "2")
            }
            3 -> {
                var target = target as ClassPracticeResultLoadingActivity
                if (PatchProxy.proxy(arrayOf(target, view), null, ClassPracticeResultLoadingActivity.changeQuickRedirect, true, 19967, arrayOf(ClassPracticeResultLoadingActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                target.fetchResult()
            }
            4 -> {
                var target = target as com.dradenor.parent.activity.poster.PosterActivity
                if (PatchProxy.proxy(arrayOf(target, view), null, com.dradenor.parent.activity.poster.PosterActivity.changeQuickRedirect, true, 22240, arrayOf(com.dradenor.parent.activity.poster.PosterActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The save request carries the argument 5.
                target.savePosterWithPermission(5)
            }
            5 -> {
                var target = target as com.dradenor.parent.activity.practice.main.PracticeMainActivity
                if (PatchProxy.proxy(arrayOf(target, view), null, com.dradenor.parent.activity.practice.main.PracticeMainActivity.changeQuickRedirect, true, 23047, arrayOf(com.dradenor.parent.activity.practice.main.PracticeMainActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The vertical-arithmetic submit button (check, then next after a wrong answer) is
                // the page's own listener's work.
                com.dradenor.parent.activity.practice.main.PracticeMainActivityShowShuShiClosure(target).onClick(view)
            }
            6 -> {
                var target = target as com.dradenor.parent.activity.user.tab.FunctionItem
                if (PatchProxy.proxy(arrayOf(target, view), null, com.dradenor.parent.activity.user.tab.UFListFunctionsRecyclerAdapter.changeQuickRedirect, true, 25933, arrayOf(com.dradenor.parent.activity.user.tab.FunctionItem::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The click is forwarded to the function item's own listener with the same view.
                target.onClickListener.onClick(view)
            }
            7 -> {
                var target = target as com.dradenor.parent.whole.activity.PicManySearchActivity
                // Unlike most cases, the patch check here is made on the activity instance with
                // only the view as argument.
                if (PatchProxy.proxy(arrayOf(view), target, com.dradenor.parent.whole.activity.PicManySearchActivity.changeQuickRedirect, false, 31104, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Opens a fixed feedback page inside the app's web viewer.
                SearchResultDecoder.openWebPage(target, "https://h5.app.example/plat/app-vue/feedbackSource.html?tid=xxx&searchPid=yyy&subjectId=zzz&hideNativeTitleBar=1&ZybScreenFull=1")
            }
            8 -> (target as com.dradenor.parent.whole.widget.TranslateView).dismissTranslate()
            9 -> {
                var target = target as com.dradenor.parent.widget.VipPrivilegeDialog
                if (PatchProxy.proxy(arrayOf(view), target, com.dradenor.parent.widget.VipPrivilegeDialog.changeQuickRedirect, false, 32664, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A second patch point covers the dismiss routine itself; if either check reports
                // the call as handled, the dialog is left alone.
                if (PatchProxy.proxy(arrayOf<Any>(), target, com.dradenor.parent.widget.VipPrivilegeDialog.changeQuickRedirect, false, 32662, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                target.getDialog()?.dismiss()
            }
            10 -> {
                var target = target as com.dradenor.parent.activity.report.ReportActivity
                if (PatchProxy.proxy(arrayOf(target, view), null, com.dradenor.parent.activity.report.ReportActivity.changeQuickRedirect, true, 23883, arrayOf(com.dradenor.parent.activity.report.ReportActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The window is made fully opaque again before the popup, if any, is dismissed.
                target.setWindowAlpha(1.0f)
                target.popupWindow?.dismiss()
            }
            11 -> {
                var target = target as com.dradenor.parent.activity.init.WebProtocolActivity
                if (PatchProxy.proxy(arrayOf(target, view), null, com.dradenor.parent.activity.init.WebProtocolActivity.changeQuickRedirect, true, 20631, arrayOf(com.dradenor.parent.activity.init.WebProtocolActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Reloads the protocol page when a web view exists; otherwise the click does
                // nothing.
                target.getWebView()?.reload()
            }
            12 -> {
                var target = target as com.homework.alrato.view.SelectedImagesAdapter
                if (PatchProxy.proxy(arrayOf(target, view), null, com.homework.alrato.view.SelectedImagesAdapter.AddButtonViewHolder.changeQuickRedirect, true, 4705, arrayOf(com.homework.alrato.view.SelectedImagesAdapter::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Without a listener set, the add click is dropped.
                target.listener?.onAddClick()
            }
            13 -> {
                var target = target as com.alrato.api.reward.RewardAd3Activity
                // The page's close (RewardAdBaseActivity's close button): free once the reward is
                // granted; closeAd tells the page's listener.
                if (target.rewardGranted) {
                    target.closeAd()
                }
            }
            else -> (target as com.dradenor.parent.activity.user.widget.UserInfoInitBookPage).onClick(view)
        }
    }
}
