/*
 * Routes a one-argument callback to one of several handlers, chosen by an integer kind fixed at
 * construction. The stored target is cast to the type that kind expects, and the incoming value is
 * cast to that handler's parameter type. Kinds 1, 2 and 5 first ask PatchProxy whether the call is
 * handled elsewhere; if it is, they return that result and skip their own body. If the target or
 * source is the wrong type, the cast throws ClassCastException.
 */
package com.alrato.ks

import com.alrato.api.reward.RewardAd3Activity
import com.alrato.api.reward.RewardAdBaseActivity
import com.kwad.sdk.api.KsScene
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.viewmodel.InterestLoader
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
import com.dradenor.parent.activity.user.tab.UserFragment
import com.dradenor.parent.common.net.model.v1.ParentMediaIndexList
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.widget.ReadyGoView
import app.adx.report.EventLogUtils
import com.airbnb.lottie.LottieComposition
import app.motion.ClickMotion
import apisplash.AdBannerHolder

/**
 * Implementing (Any?) -> Any? lets one instance be passed anywhere a generic callback is expected.
 * Any kind outside 0 to 6 falls to the banner-click branch, which requires an AdBannerHolder
 * target.
 */
class ActionDispatcher(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(source: Any?): Any? {
        return when (kind) {
            0 -> {
                val adapter = target as KsSplashAdapter
                // The cast is to a non-null KsScene, so a null source throws here rather than
                // clearing the adapter's scene.
                adapter.ksScene = source as KsScene
                Unit
            }
            1 -> {
                val indexList = target as ParentMediaIndexList
                val state = source as PhotographViewModel.PhotographStatus
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(indexList, state),
                    null,
                    InterestLoader.changeQuickRedirect,
                    true,
                    22159,
                    arrayOf(ParentMediaIndexList::class.java, PhotographViewModel.PhotographStatus::class.java),
                    PhotographViewModel.PhotographStatus::class.java
                )
                // When the proxy reports the call as supported, its returned status replaces the
                // normal result and the copy below never runs.
                if (result.isSupported) {
                    return result.result as PhotographViewModel.PhotographStatus?
                }
                // Only interestStatus changes in the returned copy, and the list is wrapped in a
                // fresh InterestStatus. The incoming state object is not modified.
                state.copy(interestStatus = PhotographViewModel.InterestStatus(indexList))
            }
            2 -> {
                val activity = target as PracticeLoadingActivity
                val composition = source as LottieComposition?
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity, "anim/practice/loading/images", composition),
                    null,
                    PracticeLoadingActivity.changeQuickRedirect,
                    true,
                    22946,
                    arrayOf(
                        PracticeLoadingActivity::class.java,
                        String::class.java,
                        LottieComposition::class.java
                    ),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit?
                }
                // A null composition skips all setup, so the view keeps whatever it showed before.
                composition?.let {
                    activity.getLottieView().useHardwareAcceleration(true)
                    // A repeat count of -1 makes the loading animation loop without end.
                    activity.getLottieView().setRepeatCount(-1)
                    activity.getLottieView().setComposition(it)
                    // This folder string is the same one passed to PatchProxy above, so both must
                    // be changed together.
                    activity.getLottieView().setImageAssetsFolder("anim/practice/loading/images")
                    // The guard keeps an animation that is already running from being restarted.
                    if (!activity.getLottieView().isAnimating) {
                        activity.getLottieView().playAnimation()
                    }
                }
                Unit
            }
            3 -> {
                // The me tab's user info (UserFragment.onUserInfo).
                (target as UserFragment).onUserInfo(source as UserInfo?)
                return Unit
            }
            // This branch returns whatever onCompositionLoaded returns, while the others return
            // Unit explicitly.
            4 -> (target as ReadyGoView).onCompositionLoaded(source as LottieComposition?)
            5 -> {
                val activity = target as PracticeTingsuanLoadingActivity
                val quit = source as Boolean
                // The Boolean reaches PatchProxy as a byte (1 for true, 0 for false), while the
                // declared parameter type stays the primitive boolean.
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity, (if (quit) 1 else 0).toByte()),
                    null,
                    PracticeTingsuanLoadingActivity.changeQuickRedirect,
                    true,
                    23485,
                    arrayOf(PracticeTingsuanLoadingActivity::class.java, java.lang.Boolean.TYPE),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit?
                }
                // True only marks a refresh as pending and leaves the activity open. False leads
                // to back navigation instead.
                if (quit) {
                    activity.pendingRefresh = true
                    return Unit
                }
                activity.onBackPressed()
                Unit
            }
            6 -> {
                val activity = target as RewardAd3Activity
                val motion = source as ClickMotion

                // The click is recorded before it is handled, and any close comes last.
                activity.onAdClicked()
                RewardAdBaseActivity.handleClick(activity, 0, motion)
                // closedByClick is set before closeAd, so the flag is already true while closeAd
                // runs.
                if (activity.closeAfterClick) {
                    activity.closedByClick = true
                    activity.closeAd()
                }
                Unit
            }
            else -> {
                (target as AdBannerHolder).handleClick(
                    target.activity,
                    1,
                    9,
                    source as ClickMotion,
                    clickType = 7
                )
                Unit
            }
        }
    }

    companion object {
        private const val KEY_STATUS = "status"
    }
}
