/*
 * Wraps a stored receiver and a branch number in one Function1, so a single class can serve as
 * many different one-argument callbacks. The constructor fixes both values. Each invoke casts the
 * receiver and the argument to the types its branch expects, then runs that branch. Some branches
 * first call PatchProxy.proxy with the receiver and the argument. When that result reports
 * isSupported, its result is returned in place of the branch body. The branches either forward a
 * call's result, run side effects and return Unit, or return a copy of a status object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import app.ad.view.AdEventDispatcher
import app.ad.view.AdRequestHolder
import com.alrato.csj.half.reward.CsjRewardActivity
import com.homework.fastad.model.CodePos
import com.homework.alrato.strategy.BiddingStrategyManager
import com.homework.fastad.util.AdShowHelper
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.legacyui.LoadingPagerController
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.parent.activity.photograph.PhotographGuideView
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.viewmodel.ActivityBannerInfoFetcher
import com.dradenor.parent.activity.photograph.viewmodel.ImpBannerResponseListener
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.user.widget.UserInfoInitPage
import com.dradenor.parent.activity.web.actions.CustomLetteringShareAction
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.widget.SecureLottieAnimationView
import app.foreground.AdBidder
import ad.banner.PhotographBannerData
import app.motion.AccData
import app.motion.ClickMotion
import com.airbnb.lottie.LottieComposition
import app.reward2.ClickMotionHolder
import java.io.File

/**
 * Callback that runs one of several bodies, selected by [switchId], on [receiver] and the passed value.
 */
class l_2(
    @JvmField val receiver: Any?,
    @JvmField val switchId: Int,
) : Function1<Any?, Any?> {
    /**
     * Both casts run before a body does, so a receiver or value of the wrong type, or null where
     * the cast is non-null, throws instead of reaching the body. The return type varies by branch:
     * an open helper, a nullable AdBidder, a copied PhotographStatus, or Unit.
     */
    override fun invoke(value: Any?): Any? {
        // Any switchId outside 0 to 11, negatives included, takes the else branch, which expects a
        // UserInfoInitPage receiver.
        return when (switchId) {
            // Returns what createOpenHelper builds for the configuration, with no proxy check.
            0 -> { val arg0 = receiver as RoomDatabase; val arg1 = value as DatabaseConfiguration; arg0.createOpenHelper(arg1) }
            // If the proxy does not handle the call, the adapter is resolved from the host's
            // adPos, adType and adFlow together with the passed CodePos, with false as the first
            // argument; the cast allows a null result.
            1 -> { val arg0 = receiver as BiddingStrategyManager; val arg1 = value as CodePos; val _result = PatchProxy.proxy(arrayOf(arg0, arg1), null as Any?, BiddingStrategyManager.changeQuickRedirect, true, 4003, arrayOf<Class<*>>(BiddingStrategyManager::class.java, CodePos::class.java), AdBidder::class.java); (if (!_result.isSupported) { val host = arg0.host; AdShowHelper.resolveAdapter(false, host.adPos, arg1, host.adType, host.adFlow) } else _result.result) as AdBidder? }
            // Moves the controller's pager to the passed index, passing false as the second
            // argument.
            2 -> { val arg0 = receiver as LoadingPagerController; val arg1 = value as Int; val _result = PatchProxy.proxy(arrayOf(arg0, arg1), null as Any?, LoadingPagerController.changeQuickRedirect, true, 14010, arrayOf<Class<*>>(LoadingPagerController::class.java, Int::class.java), Unit::class.java); (if (!_result.isSupported) { arg0.pager.setCurrentItem(arg1, false); Unit } else _result.result) as Unit? }
            // Hands the loaded composition and the receiver view to the guide helper, together
            // with a fixed path string.
            3 -> { val arg0 = receiver as SecureLottieAnimationView; val arg1 = value as LottieComposition; PhotographGuideView.applyGuideComposition(arg0, "anim/guide/guideone", arg1) }
            // Only the bannerItems of the status reach the impression view; its other fields are
            // not read.
            4 -> { val arg0 = receiver as PhotographNewFragment; val arg1 = value as PhotographViewModel.PhotographBannerImpStatus; val _result = PatchProxy.proxy(arrayOf(arg0, arg1), null as Any?, PhotographNewFragment.changeQuickRedirect, true, 21608, arrayOf<Class<*>>(PhotographNewFragment::class.java, PhotographViewModel.PhotographBannerImpStatus::class.java), Unit::class.java); (if (!_result.isSupported) { arg0.getImpActiveView().onResponse(arg1.bannerItems); Unit } else _result.result) as Unit? }
            // The copy changes only activityBannerStatus, set to a status flagged true that wraps the
            // receiver entrance. The rest of the passed status is carried over.
            5 -> { val arg0 = receiver as ParentActivityActentrance; val arg1 = value as PhotographViewModel.PhotographStatus; val _result = PatchProxy.proxy(arrayOf(arg0, arg1), null as Any?, ActivityBannerInfoFetcher.changeQuickRedirect, true, 22136, arrayOf<Class<*>>(ParentActivityActentrance::class.java, PhotographViewModel.PhotographStatus::class.java), PhotographViewModel.PhotographStatus::class.java); (if (!_result.isSupported) arg1.copy(activityBannerStatus = PhotographViewModel.ActivityBannerStatus(true, arg0)) else _result.result) as PhotographViewModel.PhotographStatus? }
            // The proxy declares the receiver as List, although the cast here requires an
            // ArrayList. The copy replaces only photographBannerImpStatus.
            6 -> { val arg0 = receiver as ArrayList<PhotographBannerData>; val arg1 = value as PhotographViewModel.PhotographStatus; val _result = PatchProxy.proxy(arrayOf(arg0, arg1), null as Any?, ImpBannerResponseListener.changeQuickRedirect, true, 22198, arrayOf<Class<*>>(List::class.java, PhotographViewModel.PhotographStatus::class.java), PhotographViewModel.PhotographStatus::class.java); (if (!_result.isSupported) arg1.copy(photographBannerImpStatus = PhotographViewModel.PhotographBannerImpStatus(arg0)) else _result.result) as PhotographViewModel.PhotographStatus? }
            // Returns whatever shareMailFile returns for the passed file.
            7 -> { val arg0 = receiver as CustomLetteringShareAction; val arg1 = value as File; arg0.shareMailFile(arg1) }
            // latestValue is set before onValueChanged runs, so the field already holds the new
            // value during that call.
            8 -> { val arg0 = receiver as CsjRewardActivity; val arg1 = value as Long; arg0.latestValue = arg1; arg0.onValueChanged(arg1); Unit }
            // The AccData goes in the fifth argument and the fourth is null, which is the reverse
            // of branch 9 in m_2, where the ClickMotion fills the fourth.
            9 -> { val arg0 = receiver as AdRequestHolder; val arg1 = value as AccData; AdEventDispatcher.dispatchClick(arg0, 2, 3, null, arg1, 4); Unit }
            // When pageChangePending is set, queued handler callbacks and messages are cleared and
            // the current page is re-reported before loadAd runs; loadAd runs in either case.
            10 -> { val arg0 = receiver as CalreVanMultiActivity; val arg1 = value as Int; val _result = PatchProxy.proxy(arrayOf(arg0, arg1), null as Any?, CalreVanMultiActivity.changeQuickRedirect, true, 15525, arrayOf<Class<*>>(CalreVanMultiActivity::class.java, Int::class.java), Unit::class.java); (if (!_result.isSupported) { if (arg0.pageChangePending) { arg0.uiHandler?.removeCallbacksAndMessages(null); arg0.notifyPageSelected(arg0.getViewPager().getCurrentItem()) }; arg0.loadAd(); Unit } else _result.result) as Unit? }
            // onClick gets 1 and the motion, its return value is dropped, and Unit is returned.
            11 -> { val arg0 = receiver as ClickMotionHolder; val arg1 = value as ClickMotion; arg0.onClick.invoke(1, arg1); Unit }
            else -> { val arg0 = receiver as UserInfoInitPage; val arg1 = value as LottieComposition; arg0.onParentCompositionReady(arg1) }
        }
    }
}
