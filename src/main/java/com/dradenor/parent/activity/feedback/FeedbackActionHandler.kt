/*
 * Routes callbacks through one function object, where caseId picks which type the held target and
 * the incoming value are cast to. Case 0 reacts to the feedback view model's events on the dialog.
 * Cases 1, 4 and 5 update a fragment, a homework activity or a camera activity. Case 2 builds a
 * new photograph state, cases 3 and 6 pass the value to static helpers, and case 7 and the
 * fallback forward ad click motions. A target or value of the wrong type for its caseId throws
 * ClassCastException at the cast.
 */
package com.dradenor.parent.activity.feedback

import android.view.View
import apisplash.AdBannerHolder
import app.ad.view.AdRequestHolder
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.banner.PhotographIMPActiveView
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.practice.main.HandWriteSettingGuideView
import com.dradenor.parent.activity.search.fuse.HomeworkPaperActivity
import com.dradenor.parent.activity.search.fuse.SearchResultManager
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.utils.photo.SystemCameraActivity
import com.airbnb.lottie.LottieComposition
import com.dradenor.parent.R
import com.dradenor.parent.widget.SideViewPager
import app.motion.ClickMotion
import app.dialog.ToastUtil

/**
 * Cases 0 to 7 each have their own branch, and every other caseId, negatives included, falls to
 * the ad banner branch.
 */
class FeedbackActionHandler(val target: Any?, val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when(this.caseId) {
            0 -> {
                val target = this.target as FeedbackDialog
                val event = value as FeedbackViewModel.FeedbackUiEvent
                // Only the toast event has an effect here; a ShowFeedbackDialog event passes
                // through and still returns Unit.
                when (event) {
                    is FeedbackViewModel.FeedbackUiEvent.ShowFeedbackDialog -> { }
                    is FeedbackViewModel.FeedbackUiEvent.ShowFeedbackToast -> {
                        // On success the evaluate dialog opens before this dialog is dismissed,
                        // and the allowing-state-loss dismiss avoids throwing when the host has
                        // already saved its state.
                        if (event.isSuccess) {
                            target.showEvaluateDialog()
                            ToastUtil.showToast("提交成功，感谢反馈")
                            target.dismissAllowingStateLoss()
                        } else {
                            // 此处应用 Toast 交互
                            ToastUtil.showToast("提交失败，请重新提交")
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val target = this.target as PhotographNewFragment
                val it = value as PhotographViewModel.InterestStatus
                // If the fragment has no interest view, the safe call makes this a no-op.
                target.interestView?.onResponse(it.mediaList)
                return Unit
            }
            2 -> {
                // Here target is the activity entrance config, and the result is a copy of the
                // state with only the vip info replaced.
                val vipConf = this.target as ParentActivityActentrance
                val state = value as PhotographViewModel.PhotographStatus
                return state.copy(photographVipInfoStatus = PhotographViewModel.PhotographVipInfoStatus(vipConf))
            }
            3 -> {
                val target = this.target as HandWriteSettingGuideView
                // A null composition is passed through to the helper unchanged, and the helper's
                // return value becomes this call's result.
                return HandWriteSettingGuideView.onCompositionLoaded(target, value as LottieComposition?)
            }
            4 -> {
                val context = this.target as HomeworkPaperActivity
                val paperResult = value as SearchResultManager.PaperResult?
                val pager = context.findViewById<SideViewPager>(R.id.fsm_pager)
                // A result is applied only when its pageIndex equals the pager's current item: a
                // result for page 2 that arrives while page 3 is showing is dropped, and a null
                // result is ignored.
                val index = pager.getCurrentItem()
                if (paperResult != null && paperResult.pageIndex == pager.getCurrentItem()) {
                    context.bindHomeworkPage(index)
                    context.bindReviewInfo(index)
                }
                return Unit
            }
            5 -> {
                val target = this.target as SystemCameraActivity
                val state = value as Boolean
                // True only marks a camera check as pending, while false closes the activity;
                // unlike the other branches this one returns null, not Unit.
                if (state) {
                    target.cameraCheckPending = true
                } else {
                    target.finish()
                }
                return null
            }
            6 -> {
                val target = this.target as PhotographIMPActiveView
                return PhotographIMPActiveView.onActiveViewClick(target, value as View)
            }
            7 -> {
                val r = this.target as AdRequestHolder
                val it = value as ClickMotion
                // The click motion is passed to the holder's dispatch together with the fixed
                // arguments 1 and 0.
                r.dispatch(1, 0, it)
                return Unit
            }
            else -> {
                val target = this.target as AdBannerHolder
                val it = value as ClickMotion
                // The holder supplies its own activity as the context for handling the click.
                target.handleClick(target.activity, 1, 1, it)
                return Unit
            }
        }
    }
}
