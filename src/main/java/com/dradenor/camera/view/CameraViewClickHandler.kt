/*
 * Dispatches a click to one of fourteen actions picked by actionId, casting target to the type
 * that action expects. Any actionId outside 0–12 reaches the else branch, which treats target as a
 * PracticeTipDialog. Most branches run their body only when PatchProxy.proxy returns isSupported
 * false. Branch 3 resolves a web URL from search data and shows it in a dialog. Branch 6 either
 * returns the user's choice to a listener or saves a semester to the server. Branch 12 either
 * finishes with a reward or pauses playback behind a retain dialog.
 */
package com.dradenor.camera.view

import android.view.View
import com.baidu.homework.common.net.NetRequest
import com.alrato.api.reward.RewardAd1Activity
import com.alrato.api.reward.RewardAdBaseActivity
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.calrevan.utils.DialogHelper
import com.dradenor.imp.module.DialogBottomModule
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecView
import com.dradenor.parent.activity.practice.dialog.PracticeTipDialog
import com.dradenor.parent.activity.practice.main.PracticeBackTipView
import com.dradenor.parent.activity.cyladex.dialog.UpdateUserInfoDialog
import com.dradenor.parent.activity.cyladex.dialog.UserInfoSaveErrorListener
import com.dradenor.parent.activity.cyladex.dialog.UserInfoSaveResponseListener
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.UserPrivacyDialog
import com.dradenor.parent.common.net.model.v1.ParentUserSetInfoV2
import com.dradenor.parent.whole.activity.PicSearchActivity
import com.dradenor.parent.widget.ErrorTipHybridWebView
import app.adx.report.EventLogUtils
import app.media.ImagePreviewView
import app.media.UriFileCopier
import ads.Callback0
import rewardui.RewardDialogHelper
import ad.splash.SpannableTextBuilder
import app.search.ui.CalreVanHelper
import app.net.errors.StatsLogger
import url.WebViewUrlResolver

// Shared click listener: actionId selects the handler, target is the object it acts on.
class CameraViewClickHandler(@JvmField val target: Any, @JvmField val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            // Branches 0, 4, 5, 9 and 10 pass the view to static handlers on the target's class
            // and do no proxy check here.
            0 -> CameraViewControlLayout.onOptionClick(target as CameraViewControlLayout, view)
            1 -> { val sheet = target as V3LegacyAnswerSheet; if (!PatchProxy.proxy(arrayOf(sheet, view), null, V3LegacyAnswerSheet.changeQuickRedirect, true, 13971, arrayOf(V3LegacyAnswerSheet::class.java, View::class.java), Void.TYPE).isSupported) { sheet.activity.onAnswerSheetClick() } }
            2 -> { val activity = target as V3CorrectResultActivity; if (!PatchProxy.proxy(arrayOf(activity, view), null, V3CorrectResultActivity.changeQuickRedirect, true, 14483, arrayOf(V3CorrectResultActivity::class.java, View::class.java), Void.TYPE).isSupported) { activity.onResultClick() } }
            3 -> { val activity = target as AbstractCalreVanActivity; if (!PatchProxy.proxy(arrayOf(activity, view), null, AbstractCalreVanActivity.changeQuickRedirect, true, 14834, arrayOf(AbstractCalreVanActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                val resultView = activity.resultView
                // The bottom sheet state changes only when both resultView and its
                // bottomSheetBehavior exist.
                if (resultView != null) { val behavior = resultView.bottomSheetBehavior; if (behavior != null) { behavior.setState(4) } }
                val searchResult = activity.searchData
                var url = searchResult?.npsInfo?.location ?: ""
                val result = PatchProxy.proxy(arrayOf(url), null, WebViewUrlResolver.changeQuickRedirect, true, 13591, arrayOf(String::class.java), String::class.java)
                // Without a redirect, a url starting with http (which also covers https) or zyb:
                // is kept as it is. Anything else gets the base URL prefixed, so "page/nps"
                // becomes getBaseUrl() + "page/nps".
                if (result.isSupported) { url = result.result as String } else if (url.startsWith("https") || url.startsWith("http") || url.startsWith("zyb:")) { url = url } else { url = WebViewUrlResolver.getBaseUrl() + url }
                val account = CalreVanHelper.account
                // The account's resolveWebUrl result replaces url only when it is non-null. A
                // missing account or a null result keeps the url built above.
                if (account != null) { val resolved = account.resolveWebUrl(url); if (resolved != null) { url = resolved } }
                DialogHelper.showWebDialog(activity, url)
                StatsLogger.log("DBQ_071")
                // slideGuideShown is set only while feedbackView exists, but cancelPendingGuide
                // runs in either case.
                if (activity.feedbackView != null) { activity.slideGuideShown = true }
                activity.cancelPendingGuide()
            } }
            4 -> DialogBottomModule.onCloseClick(target as DialogBottomModule, view)
            5 -> PracticeBackTipView.handleStayClick(target as PracticeBackTipView, view)
            6 -> {
                val dialog = target as UpdateUserInfoDialog
                // selection is read before the proxy check, so it is fetched even when the
                // redirect takes over.
                val userChosen = dialog.selection
                if (!PatchProxy.proxy(arrayOf(dialog, view), null, UpdateUserInfoDialog.changeQuickRedirect, true, 25265, arrayOf(UpdateUserInfoDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                    val util = UserUtil
                    // For a guest no request is sent. The choice is flagged ignoreSet, handed to
                    // the listener, and the dialog closes.
                    if (util.isGuest()) { userChosen.ignoreSet = true; dialog?.listener?.onUpdate(userChosen); dialog.dismiss() }
                    else {
                        // Non-guests pass through two nested proxy checks before the request is
                        // built. F5M_001 is logged after them either way.
                        if (!PatchProxy.proxy(arrayOf(dialog, 0, null, null, 0, null, null, 0, 0, null, null, 0, 2047, null), null, UpdateUserInfoDialog.changeQuickRedirect, true, 25260, arrayOf(UpdateUserInfoDialog::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java), Void.TYPE).isSupported) {
                            val semester = util.getSemester()
                            if (!PatchProxy.proxy(arrayOf<Any>(0, "", "", 0, "", "", semester, 0, "", "", 2), dialog, UpdateUserInfoDialog.changeQuickRedirect, false, 25259, arrayOf(Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                                // The request carries the semester read from UserUtil.
                                // UserInfoSaveResponseListener receives both that semester and the
                                // dialog to handle the response.
                                val input = ParentUserSetInfoV2.Input.buildInput(0, 0, 0, 0, semester, 0, 2)
                                NetRequest.request(dialog.getContext(), input, UserInfoSaveResponseListener(semester, dialog), UserInfoSaveErrorListener())
                            }
                        }
                        EventLogUtils.logParams("F5M_001")
                    }
                }
            }
            // The helper's callback receives true only when the dialog has a helper.
            7 -> { val dialog = target as UserPrivacyDialog; if (!PatchProxy.proxy(arrayOf(dialog, view), null, UserPrivacyDialog.changeQuickRedirect, true, 28203, arrayOf(UserPrivacyDialog::class.java, View::class.java), Void.TYPE).isSupported) { val helper = dialog.helper; helper?.callback(true) } }
            8 -> { val activity = target as PicSearchActivity; if (!PatchProxy.proxy(arrayOf(view), activity, PicSearchActivity.changeQuickRedirect, false, 31170, arrayOf(View::class.java), Void.TYPE).isSupported) { activity.tryLookAnswer() } }
            9 -> ErrorTipHybridWebView.onRetryClicked(target as ErrorTipHybridWebView, view)
            10 -> PhotographSyncExecView.onMathPracticeClick(target as PhotographSyncExecView, view)
            // reset runs only when the proxy does not handle the click and
            // UriFileCopier.allowOncePerSecond also returns true.
            11 -> { val view2 = target as ImagePreviewView; if (!PatchProxy.proxy(arrayOf(view2, view), null, ImagePreviewView.changeQuickRedirect, true, 12504, arrayOf(ImagePreviewView::class.java, View::class.java), Void.TYPE).isSupported && UriFileCopier.allowOncePerSecond()) { view2.reset() } }
            12 -> {
                val activity = target as RewardAd1Activity
                // Once rewardGranted is set, the click does nothing at all, and onAdClick is not
                // reported either.
                if (!activity.rewardGranted) {
                    val time = activity.latestValue
                    // A finishing or destroyed activity, or a dialog already showing, skips the
                    // dialog logic. The click still reaches onAdClick below.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val dialog = activity.dialog
                        if (dialog == null || !dialog.isShowing) {
                            // New-user rewards skip the dialog entirely: the slot is marked as
                            // having had its new-user reward period, and the activity finishes
                            // with the reward.
                            if (activity.isNewUserReward) {
                                activity.adSlot.adCodePos.gotNewUserRewardPeriod = true
                                activity.finishWithReward()
                            } else {
                                val anchor = activity.container
                                val helper = RewardDialogHelper
                                val formatDuration = SpannableTextBuilder.formatRewardTime(time, activity.adFreePair, RewardAdBaseActivity.rewardText)
                                val pair = activity.adFreePair
                                // Both button labels depend on whether adFreePair is set, like the
                                // duration text built from the same pair.
                                val text = if (pair != null) "领取免广告时长" else "继续领奖励"
                                val str = if (pair != null) "放弃领取免广告" else "放弃奖励"
                                // The retain dialog receives a Callback0 for the activity, and the
                                // view it returns gets a CameraViewTapListener. Afterwards the
                                // video layout and the countdown are paused, each only if present.
                                RewardDialogHelper.showRetainDialog(helper, anchor, formatDuration, text, str, Callback0(activity, 12)).setOnClickListener(CameraViewTapListener(activity, 17))
                                val pauseView = activity.videoPlayLayout
                                if (pauseView != null) { pauseView.onPause() }
                                val countdown = activity.countdown
                                if (countdown != null) { countdown.pause() }
                            }
                        }
                    }
                    // Every click made before the reward is granted reports onAdClick, whichever
                    // dialog path ran above.
                    val callback = activity.rewardCallback
                    if (callback != null) { callback.onAdClick() }
                }
            }
            else -> { val dialog = target as PracticeTipDialog; if (!PatchProxy.proxy(arrayOf(dialog, view), null, PracticeTipDialog.changeQuickRedirect, true, 22581, arrayOf(PracticeTipDialog::class.java, View::class.java), Void.TYPE).isSupported) { dialog.dismiss(); EventLogUtils.logParams("EVM_010") } }
        }
    }
}
