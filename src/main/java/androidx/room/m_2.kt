/*
 * Follows the same scheme as l_2: a receiver and a branch number are fixed at construction, and
 * each invoke casts the receiver and the argument for its branch and runs one body. The branches
 * start a database transaction, handle feedback events and login outcomes, update banner and VIP
 * views, share files, and forward ad clicks and reward progress. Where PatchProxy.proxy is called
 * first, a result reporting isSupported replaces the body. A Boolean argument goes to the proxy as
 * a byte, 1 for true and 0 for false.
 */
package androidx.room

import app.ad.view.AdRequestHolder
import app.ad.view.AdEventDispatcher
import androidx.sqlite.db.SupportSQLiteDatabase
import apisplash.AdBannerHolder
import com.alrato.api.reward.RewardAd1Activity
import com.alrato.baidu.BDHalfSplashAdapter.RenderErrorListener
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.feedback.FeedbackHelper
import com.dradenor.parent.activity.feedback.FeedbackViewModel
import com.dradenor.parent.activity.init.InitActivity
import com.dradenor.parent.activity.passport.PassportOutcome
import com.dradenor.parent.activity.passport.UserPassportCommonActivity
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.practice.PracticeRankQqShareListener
import com.dradenor.parent.activity.practice.PracticeRankShareActivity
import com.dradenor.parent.activity.search.fuse.HomeworkPaperAdapter
import com.dradenor.parent.activity.search.fuse.SearchResultManager
import com.dradenor.parent.activity.user.widget.UserInfoInitPage
import com.dradenor.parent.activity.web.actions.CustomLetteringShareAction
import com.dradenor.parent.utils.ToastUtils
import app.motion.ClickMotion
import com.airbnb.lottie.LottieComposition
import app.share.ShareHelper
import java.io.File

/**
 * Callback that runs one of several bodies, selected by [switchId], on [receiver] and the passed value.
 */
class m_2(
    @JvmField val receiver: Any?,
    @JvmField val switchId: Int,
) : Function1<Any?, Any?> {
    /**
     * Casts happen before any body runs, so a wrong receiver or value type, or null where the cast
     * is non-null, throws before the body is reached.
     */
    override fun invoke(value: Any?): Any? {
        // switchId values outside 0 to 11 select the else branch.
        return when (switchId) {
            // The transaction is begun on the receiver RoomDatabase; the passed
            // SupportSQLiteDatabase is cast but not otherwise used.
            0 -> { val arg0 = receiver as RoomDatabase; val arg1 = value as SupportSQLiteDatabase; arg0.beginTransaction(); Unit }
            // For ShowFeedbackDialog, sceneConf and fetchRequested are set before show() is
            // called. ShowFeedbackToast returns Unit without acting, and any other subtype throws
            // NoWhenBranchMatchedException.
            1 -> { val arg0 = receiver as FeedbackHelper; val arg1 = value as FeedbackViewModel.FeedbackUiEvent; val _result = PatchProxy.proxy(arrayOf(arg0, arg1), null as Any?, FeedbackHelper.changeQuickRedirect, true, 20223, arrayOf<Class<*>>(FeedbackHelper::class.java, FeedbackViewModel.FeedbackUiEvent::class.java), Unit::class.java); (if (!_result.isSupported) (when (arg1) { is FeedbackViewModel.FeedbackUiEvent.ShowFeedbackDialog -> { arg0.sceneConf = arg1.feedback; arg0.fetchRequested = false; arg0.show(); Unit }; is FeedbackViewModel.FeedbackUiEvent.ShowFeedbackToast -> Unit; else -> throw NoWhenBranchMatchedException() }) else _result.result) as Unit? }
            // Passes the outcome straight to onLoginOutcome with no proxy check.
            2 -> (receiver as UserPassportCommonActivity).onLoginOutcome(value as PassportOutcome)
            // When getVipView returns null, the entrance is not delivered.
            3 -> { val arg0 = receiver as PhotographNewFragment; val arg1 = value as PhotographViewModel.PhotographVipInfoStatus; val _result = PatchProxy.proxy(arrayOf(arg0, arg1), null as Any?, PhotographNewFragment.changeQuickRedirect, true, 21609, arrayOf<Class<*>>(PhotographNewFragment::class.java, PhotographViewModel.PhotographVipInfoStatus::class.java), Unit::class.java); (if (!_result.isSupported) { arg0.getVipView()?.onResponse(arg1.entrance); Unit } else _result.result) as Unit? }
            // The waiting dialog is dismissed first in both cases; a null file shows a toast
            // instead of sharing the image.
            4 -> { val arg0 = receiver as PracticeRankShareActivity; val arg1 = value as File?; val _result = PatchProxy.proxy(arrayOf(arg0, arg1), null as Any?, PracticeRankShareActivity.changeQuickRedirect, true, 22423, arrayOf<Class<*>>(PracticeRankShareActivity::class.java, File::class.java), Unit::class.java); (if (!_result.isSupported) { arg0.getDialogUtil().dismissWaitingDialog(); if (arg1 != null) { ShareHelper.shareImageToQQ(arg0, PracticeRankQqShareListener(arg0), arg1) } else { ToastUtils.showToast("加载失败") }; Unit } else _result.result) as Unit? }
            // A null result hands a null pageIndex and null to updateItem and null to
            // feedbackHelper; the feedbackHelper call is skipped when that property is null.
            5 -> { val arg0 = receiver as HomeworkPaperAdapter; val arg1 = value as SearchResultManager.PaperResult?; val _result = PatchProxy.proxy(arrayOf(arg0, arg1), null as Any?, HomeworkPaperAdapter.changeQuickRedirect, true, 24312, arrayOf<Class<*>>(HomeworkPaperAdapter::class.java, SearchResultManager.PaperResult::class.java), Unit::class.java); (if (!_result.isSupported) { arg0.updateItem(arg1?.pageIndex, arg1); arg0.feedbackHelper?.invoke(arg1); Unit } else _result.result) as Unit? }
            // Returns whatever shareWechatFile returns for the passed file.
            6 -> { val arg0 = receiver as CustomLetteringShareAction; val arg1 = value as File; arg0.shareWechatFile(arg1) }
            // Passes the message string to fail with 1 as its first argument.
            7 -> { val arg0 = receiver as RenderErrorListener; val arg1 = value as String; arg0.fail(1, arg1); Unit }
            // A false value clears pendingResult and proceeds only when continueOnDecline is set,
            // while true always sets readyToProceed and proceeds. For example, false with
            // continueOnDecline false leaves readyToProceed unchanged and skips proceed.
            8 -> { val arg0 = receiver as InitActivity; val arg1 = value as Boolean; val _result = PatchProxy.proxy(arrayOf(arg0, (if (arg1) 1 else 0).toByte()), null as Any?, InitActivity.changeQuickRedirect, true, 20593, arrayOf<Class<*>>(InitActivity::class.java, Boolean::class.java), Unit::class.java); (if (!_result.isSupported) { if (!arg1) { arg0.pendingResult = false; if (arg0.continueOnDecline) { arg0.readyToProceed = true; arg0.proceed() } } else { arg0.readyToProceed = true; arg0.proceed() }; Unit } else _result.result) as Unit? }
            // The ClickMotion fills the fourth argument and the fifth is null, the reverse of
            // branch 9 in l_2.
            9 -> { val arg0 = receiver as AdRequestHolder; val arg1 = value as ClickMotion; AdEventDispatcher.dispatchClick(arg0, 1, 0, arg1, null, 8); Unit }
            // latestValue is stored before onValueChanged runs, matching branch 8 of l_2.
            10 -> { val arg0 = receiver as RewardAd1Activity; val arg1 = value as Long; arg0.latestValue = arg1; arg0.onValueChanged(arg1); Unit }
            // The holder's own activity is read and passed to handleClick along with the holder
            // and the motion.
            11 -> { val arg0 = receiver as AdBannerHolder; val arg1 = value as ClickMotion; val activity = arg0.activity; AdBannerHolder.handleClick(arg0, activity, 1, 9, arg1, null, 2, 16); Unit }
            else -> { val arg0 = receiver as UserInfoInitPage; val arg1 = value as LottieComposition; arg0.onStudentCompositionReady(arg1) }
        }
    }
}
