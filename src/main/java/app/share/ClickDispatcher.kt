package app.share

import ad.splash.InvokeDispatcher
import ad.splash.SpannableTextBuilder
import android.app.Dialog
import android.view.View
import callbacks.ActionCallback
import com.alrato.api.reward.RewardAdBaseActivity
import com.alrato.csj.half.reward.CsjRewardActivity
import com.homework.alrato.flow.tool.FlowExpressMultiButtonView
import com.homework.translate.word.TranslateWordActivity
import com.dradenor.camera.view.CameraViewControlLayout
import com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet
import com.dradenor.calrevan.correct.v3.session.CorrectSdkReporter
import com.dradenor.imp.module.DialogMiddleModule
import com.dradenor.parent.activity.camera.CameraControlLayout
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogVerifyCodeView
import com.dradenor.parent.activity.photograph.PhotographGuideView
import com.dradenor.parent.activity.photograph.GuideController
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecView
import com.dradenor.parent.activity.cyladex.dialog.UpdateUserInfoDialog
import exercisebook.TakePhotoPopup
import exercisestat.ExerciseBookStat
import rewardui.RewardDialogHelper
import analytics.Analytics
import com.homework.translate.model.EnglishTranslateType as TranslateType

/**
 * Click listener shared by several views; [kind] selects which handler runs.
 */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * kind selects the handler; target must have the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
            val helper = this.target as ShareHelper2
            // The cancel is reported before the dialog closes; the web action is then notified
            // only if one is set.
            ShareHelper2.reportShareCancel(ShareHelper2.shareOrigin)
            helper.dismissDialog()
            helper.webAction?.onCancelButtonClick()
        }
            1 -> {
            (this.target as Function0<*>).invoke()
        }
            2 -> FlowExpressMultiButtonView.onButtonClick(this.target as FlowExpressMultiButtonView, v)
            3 -> {
            val activity = target as TranslateWordActivity
            val helper = activity.bubbleHelper
            // A missing resultBean gives empty log ext and sid strings to the helper, but null
            // values in the statistics event.
            helper.setLogExt(activity.resultBean?.logExt ?: "")
            activity.bubbleHelper.setFrom("1")
            activity.bubbleHelper.setSid(activity.resultBean?.sid ?: "")
            activity.bubbleHelper.setTranslateType(TranslateType.TAKE_PICTURE_WORD)
            Analytics.logEvent("F54_004", 100, "mSid", activity.resultBean?.sid, "serveset", activity.resultBean?.logExt)
        }
            4 -> CameraViewControlLayout.onViewClick(target as CameraViewControlLayout, v)
            5 -> {
            val sheet = target as V3LegacyAnswerSheet
            val result = sheet.currentPage
            if (result != null) {
                // getOrNull yields null when the current pager item has no page index, so the
                // answer is collected only for a mapped position.
                val curPos = sheet.pageIndexes.getOrNull(sheet.pager.currentItem)
                if (curPos != null) {
                    val detail = result.findBox(curPos)
                    if (detail != null) CorrectSdkReporter.trackEvent("KS_C1_5_2", "type", detail.questionType.toString(), "style", "-1")
                    // A missing answer text falls back to an empty string.
                    sheet.answerStateTracker.saveMistake(result, curPos, sheet.answerTexts[curPos] ?: "", sheet.activity.pageViews[curPos], null)
                }
            }
        }
            6 -> (target as DialogMiddleModule).closeDialog.invoke()
            7 -> CameraControlLayout.onLayoutClick(target as CameraControlLayout, v)
            8 -> LoginDialogVerifyCodeView.onCodeClick(target as LoginDialogVerifyCodeView, v)
            9 -> PhotographGuideView.onGuideClick(target as GuideController, v)
            10 -> (target as UpdateUserInfoDialog).dismiss()
            11 -> (target as Dialog).dismiss()
            12 -> {
            val popup = this.target as TakePhotoPopup
            ExerciseBookStat.log("EXERCISE_BOOK_TAKE_PHOTO_POP_CLICK")
            popup.onTakePhotoClick?.invoke()
        }
            13 -> {
            val this_ = this.target as CsjRewardActivity
            // the seconds left until the reward: the page's last countdown value
            val rewardTime = this_.latestValue
            // newUserPeroid starts true and is cleared on every path where no retain dialog was
            // built; only when it stays true is the timer paused and onAdSkip sent.
            var newUserPeroid = true
            // A finishing, destroyed or already rewarded activity does nothing at all.
            if (!this_.isFinishing && !this_.isDestroyed && !this_.rewardGranted) {
                // During the new-user reward period the click grants the reward at once and flags
                // the ad slot, with no retain dialog or skip callback.
                if (this_.isNewUserReward) {
                    this_.adSlot.adCodePos.gotNewUserRewardPeriod = true
                    this_.finishWithReward()
                    newUserPeroid = false
                } else {
                    // The page holds its own retain dialog (dialog) and the ad-free time it offers.
                    val i0: RewardAdBaseActivity? = this_
                    if (i0 != null) {
                        val host = i0
                        val result = ActionCallback(this_, 6)
                        // Giving up closes the page once (InvokeDispatcher 2).
                        val cancelText = InvokeDispatcher(this_, 2)
                        val hasFreePeroid = i0.adFreePair
                        if (!host.isFinishing && !host.isDestroyed) {
                            val shownDialog = i0.dialog
                            // A dialog that is already showing is not recreated, and then the
                            // timer is not paused and no skip is reported.
                            if (shownDialog == null || !shownDialog.isShowing) {
                                // A non-null free ad period switches both button labels to the
                                // free ad duration wording; keeping the reward runs result once
                                // the dialog has closed.
                                i0.dialog = RewardDialogHelper.showRetainDialog(RewardDialogHelper, i0.container,
                                    SpannableTextBuilder.formatRewardTime(rewardTime, hasFreePeroid, RewardAdBaseActivity.rewardText),
                                    if (hasFreePeroid != null) "领取免广告时长" else "继续领奖励",
                                    if (hasFreePeroid != null) "放弃领取免广告" else "放弃奖励",
                                    { cancelText.invoke() }).setOnClickListener { result.invoke() }
                            } else {
                                newUserPeroid = false
                            }
                        } else {
                            newUserPeroid = false
                        }
                    } else {
                        newUserPeroid = false
                    }
                    if (newUserPeroid) {
                        // The video and the reward countdown are paused while the retain dialog
                        // is shown.
                        this_.videoPlayLayout?.onPause()
                        val timer = this_.countdown
                        if (timer != null) timer.pause()
                    }
                }
            } else {
                newUserPeroid = false
            }

            if (newUserPeroid) {
                // the page's link to the bidder of its ad
                val listener = this_.bidderHolder
                if (null != listener) {
                    val adapter = listener.outer
                    val interactionListener = this_.rewardCallback
                    if (null != interactionListener) {
                        // The skip is reported with the adapter's position only when both the
                        // bidder and the page's ad callback are set.
                        interactionListener.onAdSkip(adapter.adPos)
                    }
                }
            }
        }
            else -> (target as PhotographSyncExecView).onClick(v)
        }
    }
}
