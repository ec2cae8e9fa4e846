/*
 * Maps one argument to a result as a Function1 whose kind picks a branch, each branch casting
 * target and p1 to the types it needs. Kinds 0 through 9 have their own branches, and every other
 * kind falls to the last one. Branches 4, 5 and 7 first ask PatchProxy with a fixed id; when it
 * reports isSupported, its result is returned as is and the branch body is skipped. Kinds 0 and 1
 * return computed values, and the rest return Unit after their side effects.
 */
package androidx.room

import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.alrato.api.reward.RewardAd2Activity
import com.alrato.api.reward.RewardAdBaseActivity
import com.alrato.baidu.BDHalfFlowExpressAdapter
import com.alrato.ks.KsRewardVideoAdapter
import com.kwad.sdk.api.KsScene
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.poster.PosterActivity
import com.dradenor.parent.activity.poster.WechatMomentsShareListener
import com.dradenor.parent.activity.practice.main.HomeworkOnlineManager
import com.dradenor.parent.activity.practice.result.HomeworkOnlineResultAdapter
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
import com.dradenor.parent.activity.search.fuse.ClassCommentPanel
import com.dradenor.parent.activity.user.tab.TabItem
import com.dradenor.parent.activity.user.tab.UserFragment
import app.motion.AccData
import app.motion.ClickMotion
import org.json.JSONObject
import com.airbnb.lottie.LottieComposition
import app.reward2.AdContext
import app.share.WxShareHelper
import java.io.File

class ActionFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // AmbiguousColumnResolver's best-solution lambda (the served library's own, private there:
            // resolve$lambda$19), reached by its name.
            0 -> AmbiguousColumnResolver::class.java
                .getDeclaredMethod("resolve\$lambda\$19", kotlin.jvm.internal.Ref.ObjectRef::class.java, List::class.java)
                .apply { isAccessible = true }.invoke(null, target as kotlin.jvm.internal.Ref.ObjectRef<*>, p1 as List<*>)
            // The collection itself is shown as "(this Collection)", so printing a collection that
            // holds itself does not loop back into it; any other element goes through toString,
            // and a null element gives "null".
            1 -> if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            2 -> {
                val adapter = target as HomeworkOnlineResultAdapter
                val item = p1 as HomeworkOnlineManager.HomeworkOnlineResult?
                // The page of the finished result is refreshed when it is still alive; a null
                // result changes nothing.
                if (item != null) {
                    // A missing holderRefs entry, or a reference whose get() returns null, passes
                    // null to updatePageState.
                    adapter.updatePageState(adapter.holderRefs.get(item.pageIndex)?.get())
                }
                Unit
            }
            3 -> {
                val adapter = target as KsRewardVideoAdapter
                val scene = p1 as KsScene
                adapter.scene = scene
                Unit
            }
            4 -> {
                val activity = target as PosterActivity
                val file = p1 as File
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity, file), null,
                    PosterActivity.changeQuickRedirect, true, 22245,
                    arrayOf<Class<*>>(PosterActivity::class.java, File::class.java), Unit::class.java
                )
                if (result.isSupported) {
                    result.result as Unit?
                } else {
                    // The waiting dialog is dismissed before the share starts, and onBackPressed
                    // leaves the page right after the image file is handed to the share helper
                    // with a listener bound to the activity.
                    activity.getDialogUtil().dismissWaitingDialog()
                    val shareHelper = WxShareHelper()
                    shareHelper.setShareListener(WechatMomentsShareListener(activity))
                    shareHelper.shareImageFile(activity, WxShareHelper.ShareScene.TIMELINE, file)
                    activity.onBackPressed()
                    Unit
                }
            }
            5 -> {
                val panel = target as ClassCommentPanel
                var comment = p1 as String?
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(panel, comment), null,
                    ClassCommentPanel.changeQuickRedirect, true, 24200,
                    arrayOf<Class<*>>(ClassCommentPanel::class.java, String::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    result.result as Unit?
                } else {
                    // A null comment becomes the empty string before either inner proxy sees it,
                    // so the JSON below always carries a string value.
                    if (comment == null) {
                        comment = ""
                    }
                    // These two inner proxies are instance calls on the panel (static flag false).
                    // If the first reports isSupported, nothing is sent, but the dialog below is
                    // still cancelled.
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(comment), panel,
                            ClassCommentPanel.changeQuickRedirect, false, 24191,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE
                        ).isSupported
                    ) {
                        val paramsResult = PatchProxy.proxy(
                            arrayOf<Any?>(comment), panel,
                            ClassCommentPanel.changeQuickRedirect, false, 24181,
                            arrayOf<Class<*>>(String::class.java), String::class.java
                        )
                        val params: String
                        if (paramsResult.isSupported) {
                            params = paramsResult.result as String
                        } else {
                            // For example, the comment "hi" gives {"comment":"hi"}. Built JSON is
                            // never empty, so only a patched params result can be empty and skip
                            // the call.
                            val json = JSONObject()
                            json.put("comment", comment)
                            params = json.toString()
                        }
                        if (params.length > 0) {
                            HybridWebView.ReturnCallback("addComment", panel.webView).call(params)
                        }
                    }
                    // This runs whether or not the comment was sent; a null dialog is skipped.
                    val dialog = panel.commentDialog
                    dialog?.cancel()
                    Unit
                }
            }
            6 -> {
                // The me tab's activity entry (UserFragment.onActiveStatus).
                (target as UserFragment).onActiveStatus(p1 as TabItem)
                Unit
            }
            7 -> {
                val activity = target as PracticeTingsuanLoadingActivity
                val composition = p1 as LottieComposition?
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity, "anim/practice/spot/images", composition), null,
                    PracticeTingsuanLoadingActivity.changeQuickRedirect, true, 23487,
                    arrayOf<Class<*>>(PracticeTingsuanLoadingActivity::class.java, String::class.java, LottieComposition::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    result.result as Unit?
                } else {
                    // With a null composition nothing is set and any running animation is left as
                    // it is.
                    if (composition != null) {
                        activity.getAnimationView().useHardwareAcceleration(true)
                        // In Lottie, a repeat count of -1 is the infinite value, so the spot
                        // animation loops until stopped.
                        activity.getAnimationView().setRepeatCount(-1)
                        activity.getAnimationView().setComposition(composition)
                        activity.getAnimationView().setImageAssetsFolder("anim/practice/spot/images")
                        // The isAnimating check keeps an animation that is already running from
                        // being restarted.
                        if (!activity.getAnimationView().isAnimating()) {
                            activity.getAnimationView().playAnimation()
                        }
                    }
                    Unit
                }
            }
            8 -> {
                val activity = target as RewardAd2Activity
                val clickMotion = p1 as ClickMotion
                // The condition is checked again after handleClick. If the click handling set
                // rewardGranted or cleared canReward, the grant below is skipped.
                if (activity.canReward && !activity.rewardGranted) {
                    activity.setClosable(false)
                    RewardAdBaseActivity.handleClick(activity, 0, clickMotion)
                    // Read after handleClick and before the grant, so the value at this point
                    // decides between showing the dialog and closing the ad.
                    val showDialogOnReward = activity.showDialogOnReward
                    if (activity.canReward && !activity.rewardGranted) {
                        // The flag is set first, so a later click finds it set and does nothing.
                        activity.rewardGranted = true
                        val countdown = activity.countdown
                        countdown?.stop()
                        activity.setClosable(false)
                        val rewardTip = activity.rewardTip
                        // The tip gets one of two fixed texts, chosen by whether adFreePair is
                        // non-null; a null rewardTip is skipped.
                        rewardTip?.text = if (activity.adFreePair != null) "\u514d\u5e7f\u544a\u5df2\u9886\u53d6"
                        else "\u5956\u52b1\u5df2\u9886\u53d6"
                        activity.updateRewardState()
                        val rewardListener = activity.rewardCallback
                        rewardListener?.onRewardVerify()
                        if (showDialogOnReward) {
                            // pendingDialog is set before the dialog is shown, and the ad is not
                            // closed on this path.
                            activity.pendingDialog = true
                            activity.rewardDialog.value.show()
                        } else {
                            activity.closeAd()
                        }
                    }
                }
                Unit
            }
            9 -> {
                // The reward page's interaction (its event callback stood as RewardEventHandler's
                // onEvent): the shake goes out as area 2, source 5 with its motion data.
                val handler = target as AdContext
                val accData = p1 as AccData
                // Whatever the event callback returns is dropped; this branch always yields Unit.
                handler.eventCallback.invoke(2, 5, null, accData)
                Unit
            }
            else -> {
                val adapter = target as BDHalfFlowExpressAdapter
                val manager = p1 as BaiduNativeManager
                // The manager is stored on the adapter, and the adapter's wifi-only video caching
                // choice is then applied to it.
                adapter.nativeManager = manager
                manager.setCacheVideoOnlyWifi(adapter.isCacheVideoOnlyWifi())
                Unit
            }
        }
    }
}
