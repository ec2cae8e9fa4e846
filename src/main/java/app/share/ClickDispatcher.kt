package app.share

import addialog.AdDialogBinder
import addialog.AdDialogFactory
import addialog.DialogAction
import android.app.Dialog
import android.view.View
import callbacks.ActionCallback
import com.alrato.csj.half.reward.CsjRewardActivity
import com.homework.alrato.common.player.PlayerActionDispatcher
import com.homework.alrato.flow.tool.FlowExpressMultiButtonView
import com.homework.translate.word.TranslateWordActivity
import com.dradenor.camera.essay.EssayClickDispatcher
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
import rewardad.RetainDialog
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
            val rewardTime = this_.rewardTime
            // newUserPeroid starts true and is cleared on every path where no retain dialog was
            // built; only when it stays true is the timer paused and onAdSkip sent.
            var newUserPeroid = true
            // A finishing, destroyed or already rewarded activity does nothing at all.
            if (!this_.isFinishing && !this_.isDestroyed && !this_.hasRewarded) {
                // During the new-user reward period the click grants the reward at once and flags
                // the ad slot, with no retain dialog or skip callback.
                if (this_.newUserRewardPeriod) {
                    this_.csjAdSlot.adCodePos.gotNewUserRewardPeriod = true
                    this_.finishReward()
                } else {
                    val i0 = this_.retainDialog
                    if (i0 != null) {
                        val host = i0.activity
                        val result = ActionCallback(this_, 6)
                        val cancelText = DialogAction(this_, 2)
                        val hasFreePeroid = i0.freeAdPeriod
                        if (!host.isFinishing && !host.isDestroyed) {
                            val shownDialog = i0.dialog
                            // A dialog that is already showing is not recreated, and then the
                            // timer is not paused and no skip is reported.
                            if (shownDialog == null || !shownDialog.isShowing) {
                                val created = AdDialogFactory.createDialog(host)
                                i0.dialog = created.dialog
                                val contentView = created.view
                                // A non-null free ad period switches both button labels to the
                                // free ad duration wording.
                                val button = AdDialogBinder.bind(contentView, AdDialogFactory.buildMessage(rewardTime, hasFreePeroid, RetainDialog.DEFAULT_TIPS),
                                    if (hasFreePeroid != null) "领取免广告时长" else "继续领奖励",
                                    if (hasFreePeroid != null) "放弃领取免广告" else "放弃奖励",
                                    PlayerActionDispatcher(3, i0, cancelText))
                                button.setOnClickListener(EssayClickDispatcher(2, i0, result))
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
                        // The reward timer is paused while the retain dialog is shown.
                        val timer = this_.rewardTimer
                        if (timer != null) timer.pause()
                    }
                }
            } else {
                newUserPeroid = false
            }

            if (newUserPeroid) {
                val listener = this_.rewardListener
                if (null != listener) {
                    val adapter = listener.outer
                    val interactionListener = adapter.getInteractionListener()
                    if (null != interactionListener) {
                        // The skip is reported with the adapter's position only when both the
                        // reward listener and its interaction listener are set.
                        interactionListener.onAdSkip(adapter.adPosition)
                    }
                }
            }
        }
            else -> (target as PhotographSyncExecView).onClick(v)
        }
    }
}
