/*
 * Exposes five small argument-free actions through Function0, chosen by kind, with target holding
 * the one value each action needs. Kinds 0 and 1 read a flag at call time and 2 closes a reward
 * activity. Kind 3 builds an error message from a Throwable. Any other kind asks PatchProxy for a
 * string and otherwise falls back to a fixed message that embeds the code position.
 */
package ad.splash

import com.alrato.csj.half.reward.CsjRewardActivity
import com.meituan.robust.PatchProxy
import ad.splash2.BaiduHalfSplashView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import telberix.AdClickStrategy

class InvokeDispatcher(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> (target as Ref.BooleanRef).element
        // released is read each time invoke runs, not when this object is built.
        1 -> (target as BaiduHalfSplashView).released.get()
        2 -> {
            val activity = target as CsjRewardActivity
            try {
                // Notify the close only once, always finishing the activity
                if (!activity.closeHandled) {
                    activity.closeHandled = true
                    activity.rewardCallback?.onAdClose()
                }
            } finally {
                activity.finish()
            }
            // Kind 2 returns Unit rather than a flag.
            Unit
        }
        // Only builds the message; nothing is logged or thrown here.
        3 -> "remove registered callbacks failed: " + (target as Throwable)
        else -> {
            val codePosition = target as String
            val result = PatchProxy.proxy(
                arrayOf<Any?>(codePosition),
                null,
                AdClickStrategy.changeQuickRedirect,
                true,
                4248,
                arrayOf<Class<*>>(String::class.java),
                String::class.java
            )
            // A supported proxy result is returned as is, and it may be null.
            if (result.isSupported) {
                result.result as String?
            } else {
                "\u7b56\u7565\u4f18\u5316\u88ab\u9650\u5236:  \u4ee3\u7801\u4f4d" + codePosition +
                    " \u89e6\u53d1\u6b21\u6570\u9650\u5236\u4e0d\u53ef\u7528"
            }
        }
    }
}
