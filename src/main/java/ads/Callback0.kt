/*
 * Runs one fixed action chosen by the type code given at construction. It casts target to the
 * class that code expects, then either calls a method on it or builds and returns a value. Codes
 * 2, 3, 4, 7 and 10 return their result, and every other code returns Unit. Any code outside 0 to
 * 13 is treated as a banner holder, so a target that does not match its code fails with a
 * ClassCastException.
 */
package ads

import android.os.SystemClock
import com.alrato.api.reward.RewardAd1Activity
import com.alrato.api.reward.RewardAd3Activity
import com.alrato.csj.half.reward.CsjRewardActivity
import com.homework.fastad.strategy.BiddingRequestHandler
import com.homework.alrato.util.SmartDropStateStore
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.parent.activity.practice.result.HomeworkOnlineResultActivity
import com.dradenor.parent.utils.ToastUtils
import app.splash.SplashAdController
import app.ad.view.AdEntry
import ads.interstitial.dialog.NativeInterstitialDialog
import apisplash.AdBannerHolder
import kotlin.jvm.internal.Ref

/** 按 [type] 分派的无参回调。 */
class Callback0(val target: Any?, val type: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val nativeAd = target as LinearNativeAd
                // runCatching swallows any exception thrown by the click call, so this branch
                // never propagates one.
                runCatching { nativeAd.ad.functionClick() }
            }
            1 -> {
                val activity = target as HomeworkOnlineResultActivity
                // 两秒内只提示一次
                if (SystemClock.elapsedRealtime() - activity.lastActionTime >= 2000L) {
                    activity.lastActionTime = SystemClock.elapsedRealtime()
                    // A missing adapter counts as 0 items, so the toast needs at least two items.
                    if ((activity.adapter?.count ?: 0) > 1) {
                        ToastUtils.showToast(activity.resources.getString(2131821053))
                    }
                }
            }
            2 -> return (target as Ref.ObjectRef<*>).element
            3 -> return BiddingRequestHandler.logMessage(target as BiddingRequestHandler)
            4 -> {
                val state = target as SmartDropStateStore
                return "SmartDrop 跳过 reason=开关关闭或配置缺失, " +
                        "enable=${state.ruleReady}, rule=${state.rule}"
            }
            5 -> (target as V3CorrectResultActivity).onActionClick()
            6 -> (target as CsjRewardActivity).closeAd()
            7 -> return "removeNewEntries failed: ${target as Throwable?}"
            8 -> (target as SplashAdController).previewImage?.setBackgroundResource(2131232757)
            9 -> (target as AdEntry).errorLogger?.report()
            10 -> return NativeAdContainer((target as NativeInterstitialDialog).activity)
            11 -> (target as CalreVanMultiActivity).onSearchAgainClick()
            12 -> {
                val activity = target as RewardAd1Activity
                // onAdClose(false) runs before finish(), the same order used for type 13.
                activity.onAdClose(false)
                activity.finish()
            }
            13 -> {
                val activity = target as RewardAd3Activity
                activity.onAdClose(false)
                activity.finish()
            }
            else -> (target as AdBannerHolder).previewImage?.setBackgroundResource(2131232757)
        }
        return Unit
    }
}
